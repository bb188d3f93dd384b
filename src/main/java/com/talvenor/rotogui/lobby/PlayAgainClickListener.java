/*
 * Handles a tap on a recent opponent's box: it asks the helper to play that game again, then
 * cancels the dialog.
 */
package com.talvenor.rotogui.lobby;

import android.view.View;

import com.rentaro.lobby.LobbyGame;

final class PlayAgainClickListener implements View.OnClickListener {

	final CreateGameScreen screen;
	
	private final LobbyGame game;
	
	PlayAgainClickListener(CreateGameScreen screen, LobbyGame game) {
		this.screen = screen;
		this.game = game;
	}

	public void onClick(View recentPlayerBox) {

        screen.helper.onPlayAgainButtonPress(game);

        // This is the dialog that CreateGameOptionListener stored when it showed the
        // recent-opponents list.
        screen.dialog.cancel();

	}
}
