package com.rentaro.match;

import java.io.Serializable;

/**
 * Base of the match request kinds. It is serializable so it can be held inside a RentaroMatch.
 */
public class MatchRequest implements Serializable {

	private static final long serialVersionUID = -2362177215861511806L;

	/**
	 * Key strings equal to the field names below.
	 */
	public static final String MATCH_TYPE = "matchType";

	public static final String SERVER_COORDINATED_MATCH = "serverCoordinatedMatch";

	protected final MatchType matchType;

	/**
	 * Whether the server coordinates the match rather than a player.
	 */
	protected final boolean serverCoordinatedMatch;

	public MatchRequest(final MatchType matchType, final boolean serverCoordinatedMatch) {
		this.matchType = matchType;
		this.serverCoordinatedMatch = serverCoordinatedMatch;
	}

	public MatchType getMatchType() {
		return matchType;
	}

	public boolean isServerCoordinatedMatch() {
		return serverCoordinatedMatch;
	}

	/**
	 * Subclasses override this to append their own fields.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("[");
		sb.append("matchType=").append(matchType);
		sb.append(", serverCoordinatedMatch=").append(serverCoordinatedMatch);
		sb.append("]");
		return sb.toString();
	}
}
