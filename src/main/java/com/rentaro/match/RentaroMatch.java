/*
 * Serializable match record holding an optional id, a set of player users, match requests keyed by
 * player id and an optional turn order. The username flow creates it with only the creator's
 * request, and players join through addPlayer. getPlayer and getOpponents read the players set.
 * getPlayersCount, isPlaying and the request accessors read the request map, so the two can
 * disagree while players are joining.
 */
package com.rentaro.match;

import com.rentaro.user.RentaroUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RentaroMatch implements Serializable {

	private static final long serialVersionUID = 7132795127121390971L;

	/**
	 * Field names as strings for the four data fields.
	 */
	public static final String ID = "id";

	public static final String PLAYERS = "players";

	public static final String MATCH_REQUESTS = "matchRequests";
	
	public static final String TURN_ORDER = "turnOrder";

	private final String id;

	private final Set<RentaroUser> players;
	
	private final Map<String, MatchRequest> matchRequests;

	private final List<String> turnOrder;

	/** For serialization */
	private RentaroMatch() {
		// Leaves the id, requests and turn order null, with an empty player set.
		this(null, null, null);
	}

	public RentaroMatch(final String createdBy, final MatchRequest firstMatchRequest) {
		this(null, createdBy, firstMatchRequest);
	}

	public RentaroMatch(final String matchId, final String createdBy, final MatchRequest firstMatchRequest) {
		// The request map is built only when both the creator id and the request are non-null.
		// Otherwise it stays null, and each method other than toString that reads it throws
		// NullPointerException.
		this(matchId, null, buildMatchRequestMap(createdBy, firstMatchRequest), null);
	}

	public RentaroMatch(final String matchId, final Set<RentaroUser> players,
			final Map<String, MatchRequest> matchRequests, final List<String> turnOrder) {
		id = matchId;
		// A null player set is replaced by an empty HashSet, so the player methods never see null.
		this.players = players == null ? new HashSet<RentaroUser>() : players;
		this.matchRequests = matchRequests;
		this.turnOrder = turnOrder;
	}
	
	private static Map<String, MatchRequest> buildMatchRequestMap(final String playerId, final MatchRequest matchRequest) {
		Map<String, MatchRequest> matchRequests = null;
		if (playerId != null && matchRequest != null) {
			matchRequests = new HashMap<String, MatchRequest>();
			matchRequests.put(playerId, matchRequest);
		}
		return matchRequests;
	}

	public final String getId() {
		return id;
	}

	/**
	 * Whether the match has been assigned an id
	 */
	public final boolean hasId() {
		return id != null;
	}

	public final List<String> getTurnOrder() {
		return turnOrder;
	}

	/**
	 * Note, it may be the case that not all players have their requests registered yet.
	 * @return total number of players that joined the match already
	 */
	public final int getPlayersCount() {
		// Counts registered requests, not entries in the players set.
		return matchRequests.size();
	}

	public final boolean isPlaying(final String userId) {
		boolean isPlaying = false;
		// Membership here means having a request in the map, even if no user object was added.
		for (final String playerId : matchRequests.keySet()) {
			if (userId.equals(playerId)) {
				isPlaying = true;
				break;
			}
		}
		if (!isPlaying) {
			for (final Map.Entry<String, MatchRequest> e : matchRequests.entrySet()) {
				if (userId.equals(e.getKey())) {
					isPlaying = true;
					break;
				}
			}
		}
		return isPlaying;
	}

	/**
	 * Add this player to the list of players for the match, replacing any
	 * player with the same id
	 */
	public final void addPlayer(final RentaroUser player) {
		if (player != null) {
			final RentaroUser existingPlayer = getPlayer(player.getId());
			// Removing the user found by id first leaves one user per id, whatever
			// RentaroUser.equals compares. When no user is found, null is removed, which changes
			// nothing.
			players.remove(existingPlayer);
			players.add(player);
		}
	}

	public final List<RentaroUser> getOpponents(final String localUserId) {
		final List<RentaroUser> opponents = new ArrayList<RentaroUser>();
		opponents.addAll(players);
		// With no player for localUserId, remove gets null, so all non-null players stay.
		opponents.remove(getPlayer(localUserId));
		return opponents;
	}
	
	public final List<String> getOpponentIds(final String userId) {
		final List<String> opponents = new ArrayList<String>();
		for (final RentaroUser p : players) {
			final String pid = p.getId();
			// Compares ids rather than user objects, unlike getOpponents.
			if (!pid.equals(userId)) {
				opponents.add(pid);
			}
		}
		return opponents;
	}

	public final boolean hasPlayer(final String playerId) {
		return getPlayer(playerId) != null;
	}

	/**
	 * Return a user with the given id, or null if there is none
	 */
	public final RentaroUser getPlayer(final String id) {
		RentaroUser user = null;
		for (final RentaroUser player : players) {
			// Calling id.equals makes a null id throw, and a player with a null id never matches.
			if (id.equals(player.getId())) {
				user = player;
				break;
			}
		}
		return user;
	}

	public final Iterable<RentaroUser> getPlayers() {
		return players;
	}
	
	public final void setMatchRequest(final String playerId, final MatchRequest matchRequest) {
		matchRequests.put(playerId, matchRequest);
	}
	
	public final boolean hasMatchRequest(final String userId) {
		return matchRequests.containsKey(userId);
	}
	
	public final MatchRequest getMatchRequest(final String userId) {
		return matchRequests.get(userId);
	}

	public final Set<Map.Entry<String, MatchRequest>> getMatchRequests() {
		// Returns the map's live entry view, so its entries reflect later setMatchRequest calls.
		return matchRequests.entrySet();
	}

	@Override
	public final String toString() {
		final StringBuilder sb = new StringBuilder("[");
		sb.append("id=").append(id);
		sb.append(", players=").append(players);
		sb.append(", matchRequests=").append(matchRequests);
		sb.append("]");
		return sb.toString();
	}
}
