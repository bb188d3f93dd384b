package com.rentaro.client.android.control;

import com.rentaro.definition.GameData;
import com.rentaro.definition.GameSession;
import com.rentaro.definition.PlayerGameData;

/**
 * Event that asks for displaying combined results for the current game session.
 */
public final class AppEventShowResults <GD extends GameData, PGD extends PlayerGameData> 
	extends AppEventRentaro<GD, PGD> {

	/**
	 * ViewControllerRentaro turns this into a switch to the SHOW_RESULTS view.
	 */
	public AppEventShowResults(GameSession<GD, PGD> gameSession) {
		super("Show Results", gameSession);
	}
}
