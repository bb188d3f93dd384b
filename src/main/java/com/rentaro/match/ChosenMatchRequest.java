/*
 * Holds a request for a match with specific opponents, fixed to CHOSEN_MATCH, with the requesting
 * user's id and a list of opponent ids. All three constructors end in the list form. The single-id
 * form wraps one id through ListBuilder.createList. The no-argument form gives a null user id, an
 * empty list and a server-coordinated request.
 */
package com.rentaro.match;

import com.rentaro.impl.utils.ListBuilder;
import com.rentaro.user.RentaroUser;

import java.util.ArrayList;
import java.util.List;

public final class ChosenMatchRequest extends MatchRequest {

	private static final long serialVersionUID = 8865206487928543052L;

	public static final String USER_ID = "userId";

	public static final String OPPONENT_IDS = "opponentIds";

	/**
	 * User creating the match.
	 * 
	 * @deprecated use {@link #userId} instead
	 */
	@Deprecated
	private final RentaroUser user = null;

	private final String userId;

	private final List<String> opponentIds;

	public ChosenMatchRequest(final String userId, final List<String> opponentIds, final boolean serverCoordinatedMatch) {
		super(MatchType.CHOSEN_MATCH, serverCoordinatedMatch);
		this.userId = userId;
		this.opponentIds = opponentIds;
	}

	public ChosenMatchRequest() {
		this(null, new ArrayList<String>(), true);
	}

	public ChosenMatchRequest(final String userId, final String opponentId, final boolean serverCoordinatedMatch) {
		this(userId, ListBuilder.createList(opponentId), serverCoordinatedMatch);
	}

	public final String getUserId() {
		// The deprecated user object is read only when userId is null and user is set.
		return userId == null && user != null ? user.getId() : userId;
	}

	public final List<String> getOpponentIds() {
		// Returns the stored list itself, so changes made through it show in this request.
		return opponentIds;
	}

	public final int getOpponentCount() {
		return opponentIds.size();
	}

	@Override
	public final String toString() {
		final StringBuilder sb = new StringBuilder("[");
		sb.append("matchType=").append(matchType);
		sb.append(", serverCoordinatedMatch=").append(serverCoordinatedMatch);
		sb.append(", userId=").append(userId);
		sb.append(", opponentIds=").append(opponentIds);
		sb.append("]");
		return sb.toString();
	}
}
