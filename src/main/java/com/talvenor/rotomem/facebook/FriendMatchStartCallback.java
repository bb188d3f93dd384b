/*
 * Handles the lobby's reply to a friend match request. On success with a game it alerts the
 * player, goes back to the lobby screen and opens that game's summary. A null game or a failure
 * shows an error alert.
 */
package com.talvenor.rotomem.facebook;

import com.talvenor.rotomem.view.ViewKeys;
import com.talvenor.rotomem.view.ViewScreens;
import com.rentaro.api.ActionCallback;
import com.rentaro.impl.playn.ServiceLocator;
import com.rentaro.lobby.LobbyGame;
import com.rentaro.user.FacebookProfile;
import com.rentaro.view.control.ViewContext;

final class FriendMatchStartCallback extends ActionCallback<LobbyGame> {
	final FriendMatchScreenHelper helper;
	private final FacebookProfile profile;

	FriendMatchStartCallback(FriendMatchScreenHelper helper, FacebookProfile profile) {
		this.helper = helper;
		this.profile = profile;
	}

	@Override
	public final void onSuccess(LobbyGame game) {
		// A successful call can still carry no game, and that case is treated like a failure.
		if (game == null) {
			ServiceLocator.getInstance().showAlert("Unexpected error while starting game!");
		} else {
			ServiceLocator.getInstance().showAlert("Starting game with "+profile.getName());
			// Returns the deck to the lobby screen before pushing the summary, so the summary sits
			// directly above the lobby.
			this.helper.deck.popUntil(ViewScreens.GAME_LOBBY_SCREEN, false);
			this.helper.deck.push(ViewScreens.GAME_SUMMARY_SCREEN, new ViewContext(ViewKeys.GAME, game));					
		}
	}

	@Override
	public final void onFailure(String error, Throwable cause) {
		ServiceLocator.getInstance().showAlert("Unexpected error while starting game!");
	}
}
