package com.rentaro.match;

import com.rentaro.msg.RentaroChannel;
import com.rentaro.user.RentaroUser;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Outcome of setting up a match, delivered to the caller's ActionCallback.
 */
public class MatchResults {

	private final PlayerMatchType matchType;

	/**
	 * Message channel to be used for two-way communication between players.
	 */
	private final RentaroChannel channel;

	private final RentaroUser remoteUser;

	/**
	 * Match requests keyed by the id of the user that registered them.
	 */
	private final Set<Map.Entry<String, MatchRequest>> matchRequests;

	/**
	 * A list of two users defining turn order as registered by the match service. The first one is the user going first.
	 */
	private final List<String> turnOrder;
	
	public MatchResults(final PlayerMatchType matchType, final RentaroChannel channel, final RentaroUser remoteUser,
			final Set<Map.Entry<String, MatchRequest>> matchRequests, final List<String> turnOrder) {
		this.matchType = matchType;
		this.channel = channel;
		this.remoteUser = remoteUser;
		this.matchRequests = matchRequests;
		this.turnOrder = turnOrder;
	}

	public RentaroChannel getChannel() {
		return channel;
	}

	public RentaroUser getRemoteUser() {
		return remoteUser;
	}

	public PlayerMatchType getMatchType() {
		return matchType;
	}

	/**
	 * A turn order counts only with exactly two entries; null or any other size reports none.
	 */
	public boolean hasTurnOrder() {
		return turnOrder != null && turnOrder.size() == 2;
	}

	/**
	 * Whether the given player goes first. It should be called only if 
	 * {@link #hasTurnOrder()} returns true for the same {@link MatchResults} object.
	 * Otherwise, an exception may be thrown.
	 */
	public boolean isFirstInTurnOrder(final String playerId) {
		// Only the first entry is compared, so a null playerId returns false.
		return turnOrder.get(0).equals(playerId);
	}
	
	/**
	 * Linear scan of the entries. Returns null when the set is null or no key matches. Keys must
	 * be non-null.
	 */
	public MatchRequest getMatchRequest(final String playerId) {
		MatchRequest matchRequest = null;
		if (this.matchRequests != null) {
			for (final Map.Entry<String, MatchRequest> e : matchRequests) {
				if (e.getKey().equals(playerId)) {
					matchRequest = e.getValue();
					break;
				}
			}
		}
		return matchRequest;
	}
}
