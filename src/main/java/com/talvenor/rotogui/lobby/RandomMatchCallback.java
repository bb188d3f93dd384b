package com.talvenor.rotogui.lobby;

import com.rentaro.api.ActionCallback;
import com.rentaro.lobby.LobbyGame;

/**
 * Both outcomes set searchFinished, which makes the refresh timer cancel itself.
 */
final class RandomMatchCallback extends ActionCallback {
	final RandomMatchScreen screen;
	
	RandomMatchCallback(RandomMatchScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onSuccess(Object value) {
		LobbyGame lobbyGame = (LobbyGame) value;
		screen.searchFinished = true;
		// Only a null game with no back press shows the no-opponent dialog.
		if ((lobbyGame == null) && (!screen.backPressed)) {
			RandomMatchScreen.showNoOpponentDialog(screen);
		}
	}

	@Override
	public final void onFailure(String code, Throwable ex) {
		screen.searchFinished = true;
		// After a back press, a failure is ignored.
		if (!screen.backPressed) {
			RandomMatchScreen.showNoOpponentDialog(screen);
		}
	}
};
