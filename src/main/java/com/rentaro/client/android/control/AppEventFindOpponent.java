package com.rentaro.client.android.control;

import com.rentaro.definition.GameData;
import com.rentaro.definition.GameSession;
import com.rentaro.definition.PlayerGameData;

/**
 * Event that asks rentaro to find an opponent for the current game session.
 */
public final class AppEventFindOpponent <GD extends GameData, PGD extends PlayerGameData> 
	extends AppEventRentaro<GD, PGD> {

	/**
	 * Decides whether ViewControllerRentaro opens the multiplayer guide or goes straight to the
	 * find-opponents view.
	 */
	private final boolean showMultiplayerGuide;

	public AppEventFindOpponent(GameSession<GD, PGD> gameSession,
	    boolean showMultiplayerGuide) {
	  super("Find Opponent", gameSession);
	  this.showMultiplayerGuide = showMultiplayerGuide;
	}
	
	public final boolean isShowMultiplayerGuide() {
    return this.showMultiplayerGuide;
  }
}
