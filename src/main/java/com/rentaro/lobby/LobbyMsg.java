/*
 * Lobby message base holding a message type and creation time; TYPE, CREATION_TIME and
 * LOBBY_CHANNEL_ID are fixed key and channel-id strings.
 */
package com.rentaro.lobby;

public class LobbyMsg {
  public static final String LOBBY_CHANNEL_ID = "RentaroGameLobby";

  public static final String TYPE = "type";

  public static final String CREATION_TIME = "creationTime";

  private final LobbyMsgType type;

  protected final long creationTime;

  public LobbyMsg(LobbyMsgType type, long creationTime) {
    this.type = type;
    this.creationTime = creationTime;
  }
  
  public long getCreationTime() {
    return creationTime;
  }

  public LobbyMsgType getMsgType() {
    return type;
  }
}
