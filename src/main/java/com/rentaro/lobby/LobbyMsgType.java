package com.rentaro.lobby;

/**
 * Type of message sent to the lobby.
 */
public enum LobbyMsgType {

  /** Message sent from one lobby game to another starting a game. */
  GAME_INVITE

}
