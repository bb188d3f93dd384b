/*
 * Forwards a click on the lobby's settings button to the lobby screen's helper, with no handling
 * of its own.
 */
package com.talvenor.rotogui.lobby;

import android.view.View;

final class LobbySettingsButtonClickListener implements View.OnClickListener {
	final GameLobbyScreen lobbyScreen;

	LobbySettingsButtonClickListener(GameLobbyScreen lobbyScreen) {
		this.lobbyScreen = lobbyScreen;
	}

	@Override
	public final void onClick(View view) {
		lobbyScreen.helper.onSettingsButtonPress();
	}

};
