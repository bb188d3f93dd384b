/*
 * Links lobby actions to screen flow. Pressing play with a friend asks the lobby for a match, and
 * FriendMatchStartCallback handles the result through this helper's deck. A loaded Facebook
 * account is passed to the lobby to create a user.
 */
package com.talvenor.rotomem.facebook;

import com.rentaro.api.ActionCallback;
import com.rentaro.lobby.GameLobby;
import com.rentaro.user.FacebookAccount;
import com.rentaro.user.FacebookProfile;
import com.rentaro.user.RentaroAccount;
import com.rentaro.view.control.ViewDeck;

public class FriendMatchScreenHelper {
	/**
	 * Package-private so that FriendMatchStartCallback can pop and push screens.
	 */
	final ViewDeck deck;
	private final GameLobby lobby;

	public FriendMatchScreenHelper(ViewDeck deck, GameLobby lobby) {
		this.deck = deck;
		this.lobby = lobby;
	}

	public void onPlayWithFriendButtonPress(final FacebookProfile friend) {
		this.lobby.createFriendMatch(friend, new FriendMatchStartCallback(this, friend));
	}

	public void onFacebookUserLoad(final FacebookAccount user, final ActionCallback<RentaroAccount> callback) {
		this.lobby.createFacebookUser(user, callback);
	}
}
