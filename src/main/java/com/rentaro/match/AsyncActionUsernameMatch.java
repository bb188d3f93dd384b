/*
 * Starts a chosen match against a player known only by username. run first calls the base run,
 * then asks the user service for the opponent. A null result ends the action with USER_NOT_FOUND.
 * A found opponent becomes a one-opponent ChosenMatchRequest inside a RentaroMatch that is handed
 * to createMatch. The opponent's id is kept in opponentId so getRemoteUserId can answer later.
 * Service failures and exceptions thrown while building the match both end through onTermination.
 */
package com.rentaro.match;

import com.rentaro.api.ActionCallback;
import com.rentaro.impl.net.client.MatchDepot;
import com.rentaro.common.debug.MyPreconditions;
import com.rentaro.msg.MsgServiceAsync;
import com.rentaro.user.AuthStore;
import com.rentaro.user.RentaroUser;
import com.rentaro.user.UserServiceAsync;

import playn.core.PlayN;

final class AsyncActionUsernameMatch extends AsyncActionMatchBase {

	private final UserServiceAsync users;

	private final String opponentUsername;
	
	/**
	 * Null until the lookup returns an opponent, so getRemoteUserId returns null if it is asked
	 * earlier.
	 */
	String opponentId;

	AsyncActionUsernameMatch(final String appKey, 
			final AuthStore authStore, 
			final MatchDepot matches,
			final UserServiceAsync users, 
			final MsgServiceAsync msgs, 
			final ActionCallback<MatchResults> callback, 
			final RentaroUser user, 
			final String opponentUsername) {
		super(appKey, authStore, matches, msgs, callback, user);
		this.users = users;
		this.opponentUsername = opponentUsername;
	}

	@Override
	public final void run() {
		super.run();

		// fetch opponent for the match
		users.loadUserByUsername(user.getId(), opponentUsername, new ActionCallback<RentaroUser>() {
			@Override
			public void onSuccess(RentaroUser opponent) {
				if (opponent == null) {
					onTermination(null, MatchErrorReasons.USER_NOT_FOUND);

				} else {
					// start creating the match
					try {
						final String userId = user.getId();
						MyPreconditions.checkArgument(!userId.equals(opponent.getId()));
						// Set only after the self-match check above, so a rejected opponent never
						// becomes the remote user.
						opponentId = opponent.getId();
						// The request names one opponent and passes false for
						// serverCoordinatedMatch.
						final ChosenMatchRequest matchRequest = new ChosenMatchRequest(userId, opponentId, false);
						final RentaroMatch match = new RentaroMatch(userId, matchRequest);
						createMatch(match);

					} catch (final Exception e) {
						PlayN.log().warn("Unexpected exception while starting game", e);
						// MatchErrorReasons.from(Exception) yields UNKNOWN whatever the exception
						// is.
						onTermination(e, MatchErrorReasons.from(e));
					}
				}
			}

			@Override
			public void onFailure(final String errorCode, final Throwable error) {
				onTermination(error, MatchErrorReasons.from(errorCode, error));
			}
		});
	}

	@Override
	public final String getRemoteUserId(final RentaroMatch match) {
		return opponentId;
	}
}
