/*
 * Request to play a friend, identified by the inviter's user id and the invitee's Facebook id,
 * always FRIEND_MATCH and never server coordinated.
 */
package com.rentaro.match;

public final class FriendMatchRequest extends MatchRequest {

	private static final long serialVersionUID = 6128786738703073093L;
	
	/**
	 * Field names as strings, matching the two id fields below.
	 */
	public static final String INVITER_ID = "inviterId";
	
	public static final String INVITEE_FB_ID = "inviteeFbId";
	
	private final String inviterId;

	private final String inviteeFbId;

	public FriendMatchRequest() {
		// Both ids stay null with this constructor.
		this(null, null);
	}

	public FriendMatchRequest(final String inviterId, final String inviteeFbId) {
		// Friend matches pass false here whichever constructor is used.
		super(MatchType.FRIEND_MATCH, false);
		this.inviterId = inviterId;
		this.inviteeFbId = inviteeFbId;
	}

	public final String getInviterId() {
		return inviterId;
	}

	public final String getInviteeFbId() {
		return inviteeFbId;
	}

	@Override
	public final String toString() {
		final StringBuilder sb = new StringBuilder("[");
		sb.append("matchType=").append(matchType);
		sb.append(", serverCoordinatedMatch=").append(serverCoordinatedMatch);
		sb.append(", inviterId=").append(inviterId);
		sb.append(", inviteeFbId=").append(inviteeFbId);
		sb.append("]");
		return sb.toString();
	}
}
