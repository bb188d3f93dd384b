/*
 * Binds one lobby game to a clickable view, so a click hands that same game to the lobby screen's
 * helper as the selected game.
 */
package com.talvenor.rotogui.lobby;

import android.view.View;

import com.rentaro.lobby.LobbyGame;

final class LobbyGameSelectClickListener implements View.OnClickListener {

	final GameLobbyScreen lobbyScreen;
	private final LobbyGame game;

	LobbyGameSelectClickListener(GameLobbyScreen lobbyScreen, LobbyGame game) {
		this.lobbyScreen = lobbyScreen;
		this.game = game;
	}

	@Override
	public final void onClick(View view) {
		lobbyScreen.helper.onGameSelection(game);
	}
}
