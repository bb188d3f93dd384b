/*
 * Opens the dictionary master screen on click by pushing it, with no context, onto the lobby
 * screen's view stack.
 */
package com.talvenor.rotogui.lobby;

import android.view.View;

import com.talvenor.rotomem.view.ViewScreens;

final class LobbyDictionaryClickListener implements View.OnClickListener {

	final GameLobbyScreen lobbyScreen;

	LobbyDictionaryClickListener(GameLobbyScreen lobbyScreen) {
		this.lobbyScreen = lobbyScreen;
	}

	@Override
	public final void onClick(View view) {
		lobbyScreen.views.push(ViewScreens.DICTIONARY_MASTER_SCREEN, null);
	}

};
