/*
 * Immutable lobby message that invites a user to a game. It carries the match type, the channel id
 * and the sending user, and is always typed as a game invite. This class never reads its string
 * constants itself.
 */
package com.rentaro.lobby;

import com.rentaro.match.PlayerMatchType;
import com.rentaro.user.RentaroUser;

public final class GameInviteMsg extends LobbyMsg {

	public static final String MATCH_TYPE = "matchType";
	public static final String CHANNEL_ID = "channelId";
	public static final String SENDER = "sender";
	
	private final PlayerMatchType matchType;
	private final String channelId;
	private final RentaroUser sender;
	
	public GameInviteMsg(PlayerMatchType playerMatchType, String channelId,
			RentaroUser sender, long creationTime) {
		// Always typed as GAME_INVITE, with the creation time passed to LobbyMsg unchanged.
		super(LobbyMsgType.GAME_INVITE, creationTime);
		matchType = playerMatchType;
		this.channelId = channelId;
		this.sender = sender;
	}

	public final String getChannelId() {
		return channelId;
	}
	
	public final RentaroUser getSender() {
		return sender;
	}
	
	public final PlayerMatchType getMatchType() {
		return matchType;
	}

}
