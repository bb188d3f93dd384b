/*
 * Decides on each client whether the local player moves first in a two-player match, so that both
 * clients reach opposite answers from the same data. A server turn order is used when both players
 * sent versioned random requests. Otherwise the request with the later creation time goes first.
 * Ties or missing times fall back to a rule on the channel id hash and the ordering of the two
 * user ids.
 */
package com.rentaro.match;

public final class RandomMatchStrategies {

	/**
	 * Return true, if the local user goes first in the match, otherwise false.
	 * @param localUserId id of the user running this client
	 * @param results match results for the user
	 * @return true if the local user goes first, otherwise false.
	 */
	public static boolean deduceIfLocalPlayerGoesFirst(final String localUserId, final MatchResults results) {

		// The results must hold a non-null remote user and channel.
		final String remoteUserId = results.getRemoteUser().getId();
		final String channelId = results.getChannel().getChannelId();

		final MatchRequest localMatchRequest = results.getMatchRequest(localUserId);
		final MatchRequest remoteMatchRequest = results.getMatchRequest(remoteUserId);

		return isTurnOrderAvailable(localUserId, remoteUserId, results) ? results.isFirstInTurnOrder(localUserId)
				: chooseByCreationTimeOrIds(localUserId, remoteUserId, channelId, localMatchRequest, remoteMatchRequest);
	}

	static boolean isTurnOrderAvailable(final String localUserId, final String remoteUserId, final MatchResults results) {
		final MatchRequest localMatchRequest = results.getMatchRequest(localUserId);
		final MatchRequest remoteMatchRequest = results.getMatchRequest(remoteUserId);

		boolean isTurnOrderAvailable = false;

		if (localMatchRequest != null && remoteMatchRequest != null
				&& localMatchRequest instanceof RandomMatchRequest
				&& remoteMatchRequest instanceof RandomMatchRequest) {

			final RandomMatchRequest localRMR = (RandomMatchRequest) localMatchRequest;
			final RandomMatchRequest remoteRMR = (RandomMatchRequest) remoteMatchRequest;

			// Both versions must be above UNSPECIFIED_VERSION, and the turn order must hold
			// exactly two ids.
			isTurnOrderAvailable = localRMR.getVersion() > 0 && remoteRMR.getVersion() > 0 && results.hasTurnOrder();
		}

		return isTurnOrderAvailable;
	}

	static boolean chooseByCreationTimeOrIds(final String localUserId, final String remoteUserId,
			final String channelId, final MatchRequest localMatchRequest, final MatchRequest remoteMatchRequest) {
		
		final boolean isLocalPlayerFirst;

		if (localMatchRequest != null
				&& remoteMatchRequest != null
				&& localMatchRequest instanceof RandomMatchRequest
				&& remoteMatchRequest instanceof RandomMatchRequest) {

			final long localMatchCreationTime = ((RandomMatchRequest) localMatchRequest).getCreationTimeMillis();
			final long remoteMatchCreationTime = ((RandomMatchRequest) remoteMatchRequest).getCreationTimeMillis();
			// Zero or equal times cannot break the tie, so the id rule decides.
			if (localMatchCreationTime > 0 && remoteMatchCreationTime > 0 && localMatchCreationTime != remoteMatchCreationTime) {
				// The later request goes first. Local 2000 against remote 1500 makes the local
				// player first, and the other client sees the same times reversed and gets false.
				isLocalPlayerFirst = localMatchCreationTime > remoteMatchCreationTime;
			} else {
				isLocalPlayerFirst = chooseByIdsOnly(localUserId, remoteUserId, channelId);
			}

		} else { // random match requests of unknown format
			isLocalPlayerFirst = chooseByIdsOnly(localUserId, remoteUserId, channelId);
		}
		
		return isLocalPlayerFirst;
	}
	
	static boolean chooseByIdsOnly(final String localUserId, final String remoteUserId, final String channelId) {
		// hashCode may be negative, and -3 % 2 is -1, so a negative odd hash counts as odd on both
		// clients alike.
		final boolean evenChannelHashCode = channelId.hashCode() % 2 == 0;
		final boolean localIdSortsFirst = localUserId.compareTo(remoteUserId) < 0;
		// An even hash lets the smaller id go first and an odd hash the larger. With ids "a" and
		// "b" and an even hash, client "a" gets true and client "b" gets false.
		return (evenChannelHashCode && localIdSortsFirst)
				|| (!evenChannelHashCode && !localIdSortsFirst);
	}
}
