/*
 * Forwards clicks on either create-game button of the lobby screen to the lobby helper's
 * create-game handler.
 */
package com.talvenor.rotogui.lobby;

import android.view.View;

final class CreateGameClickListener implements View.OnClickListener {

	final GameLobbyScreen screen;
	CreateGameClickListener(GameLobbyScreen screen) {
		this.screen = screen;
	}
	public void onClick(View view) {
		screen.helper.onCreateGameButtonPress();
	}

}
