/*
 * Forwards a click on the lobby's score button to the lobby screen's helper, with no handling of
 * its own.
 */
package com.talvenor.rotogui.lobby;

import android.view.View;

final class LobbyScoreButtonClickListener implements View.OnClickListener {
	
	final GameLobbyScreen lobbyScreen;
	
	LobbyScoreButtonClickListener(GameLobbyScreen lobbyScreen) {
		this.lobbyScreen = lobbyScreen;
	}

	@Override
	public final void onClick(View view) {
		lobbyScreen.helper.onScoreButtonPress();

	}

};
