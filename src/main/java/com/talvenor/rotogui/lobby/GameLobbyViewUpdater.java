/*
 * Passes lobby update callbacks to the UI thread. Chat updates post a ChatBubbleUpdater and
 * summary updates post a LastMoveTextUpdater, and both read the screen's view maps by game id.
 */
package com.talvenor.rotogui.lobby;

import com.rentaro.lobby.LobbyGame;
import com.rentaro.lobby.view.LobbyViewUpdater;

final class GameLobbyViewUpdater implements LobbyViewUpdater {

	final GameLobbyScreen screen;

	GameLobbyViewUpdater(GameLobbyScreen screen) {
		this.screen = screen;
	}

	public void updateView(final LobbyGame game) {
		screen.activity.runOnUiThread(new ChatBubbleUpdater(this, game));
	}

	public void updateGameSummaryBox(final LobbyGame game) {
		screen.activity.runOnUiThread(new LastMoveTextUpdater(this, game));
	}

}
