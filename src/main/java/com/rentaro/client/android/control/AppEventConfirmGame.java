package com.rentaro.client.android.control;

import com.rentaro.definition.GameData;
import com.rentaro.definition.GameSession;
import com.rentaro.definition.PlayerGameData;

/**
 * Event that begins the final confirmation screen.
 */
public final class AppEventConfirmGame <GD extends GameData, PGD extends PlayerGameData>
	extends AppEventRentaro<GD, PGD> {

	/**
	 * @param gameSession the game session to confirm.
	 */
	public AppEventConfirmGame(GameSession<GD, PGD> gameSession) {
		// The name is only a label. ViewControllerRentaro picks the view by event class, not by
		// this string.
		super("Confirm Game", gameSession);
	}
}
