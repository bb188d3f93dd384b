/*
 * Entry point for starting matches of four kinds. Each create method builds an async action from
 * the shared app key, auth store, match depot and message service plus its own arguments. It hands
 * that action to ServiceLocator.runAsync and returns it, and results arrive through the given
 * callback. Only the username flow also receives the user service, which it uses to look up the
 * opponent by username.
 */
package com.rentaro.match;

import com.rentaro.api.ActionCallback;
import com.rentaro.api.AsyncAction;
import com.rentaro.impl.net.client.MatchDepot;
import com.rentaro.impl.net.client.MatchDepotDirectAccess;
import com.rentaro.impl.net.client.RentaroDirectAccess;
import com.rentaro.impl.playn.ServiceLocator;
import com.rentaro.msg.MsgServiceAsync;
import com.rentaro.user.AuthStore;
import com.rentaro.user.FacebookProfile;
import com.rentaro.user.RentaroUser;
import com.rentaro.user.UserServiceAsync;

public class MatchServiceAsync {

	private final String appKey;

	private final AuthStore authStore;

	private final MatchDepot matches;

	private final UserServiceAsync users;

	private final MsgServiceAsync msgs;

	MatchServiceAsync(final String appKey, final AuthStore authStore, final UserServiceAsync users, MsgServiceAsync msgs) {
		// Builds a direct-access match depot from the configured user server base URL and the same
		// auth store.
		this(appKey, authStore, new MatchDepotDirectAccess(RentaroDirectAccess.env.userServerBaseUrl, authStore), users, msgs);
	}

	/**
	 * Takes the depot as given, so another MatchDepot can be supplied in its place.
	 */
	MatchServiceAsync(final String appKey, final AuthStore authStore, final MatchDepot matches, final UserServiceAsync users, MsgServiceAsync msgs) {
		this.appKey = appKey;
		this.authStore = authStore;
		this.matches = matches;
		this.users = users;
		this.msgs = msgs;
	}

	public AsyncAction<MatchResults> createFriendMatch(final RentaroUser inviter, final FacebookProfile invitee,
			final ActionCallback<MatchResults> callback) {
		AsyncActionFriendMatch match = null;
		// If the inviter has no Facebook link, no action runs and only an alert is shown. The
		// callback is not passed on, and null is returned.
		if (!inviter.hasFb()) {
			ServiceLocator.getInstance().showAlert("Unexpected error while registering Facebook account. If the error persists, please uninstall and reinstall app.");
		} else {
			match = new AsyncActionFriendMatch(appKey, authStore, matches, msgs, callback, inviter, invitee);
			ServiceLocator.getInstance().runAsync(match);
		}
		return match;
	}

	public AsyncAction<MatchResults> createChosenMatch(final RentaroUser user, final String opponentId, final ActionCallback<MatchResults> callback) {
		final AsyncActionChosenMatch match = new AsyncActionChosenMatch(appKey, authStore, matches, msgs, callback, user, opponentId);
		ServiceLocator.getInstance().runAsync(match);
		return match;
	}

	public AsyncAction<MatchResults> createUsernameMatch(final RentaroUser user, final String opponentUsername, final ActionCallback<MatchResults> callback) {
		final AsyncActionUsernameMatch match = new AsyncActionUsernameMatch(appKey, authStore, matches, users, msgs, callback, user, opponentUsername);
		ServiceLocator.getInstance().runAsync(match);
		return match;
	}

	public AsyncAction<MatchResults> createRandomMatch(final RentaroUser user, final String matchFields,
			final ActionCallback<MatchResults> callback) {
		final AsyncActionRandomMatch match = new AsyncActionRandomMatch(appKey, authStore, matches, msgs, callback, user, matchFields);
		ServiceLocator.getInstance().runAsync(match);
		return match;
	}
}
