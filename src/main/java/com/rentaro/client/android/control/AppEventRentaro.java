package com.rentaro.client.android.control;

import com.talvenor.rotomem.control.AppEvent;
import com.rentaro.definition.GameData;
import com.rentaro.definition.GameSession;
import com.rentaro.definition.PlayerGameData;

/**
 * A general Rentaro event associated with a game session.
 */
public class AppEventRentaro <GD extends GameData, PGD extends PlayerGameData>
	extends AppEvent<Object> {

	/**
	 * ViewControllerRentaro copies this into the view context under GAME_SESSION_KEY for every
	 * subclass.
	 */
	private final GameSession<GD, PGD> gameSession;
	
	public AppEventRentaro(String name, GameSession<GD, PGD> gameSession) {
		super(name);
		this.gameSession = gameSession;
	}

	public GameSession<GD, PGD> getGameSession() {
		return this.gameSession;
	}
	
}
