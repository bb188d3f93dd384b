package com.rentaro.lobby;

import com.rentaro.match.MatchResults;
import com.rentaro.msg.RentaroChannel;
import com.rentaro.user.RentaroUser;

/**
 * Factory for creating {@link LobbyGame} instances.
 */
public interface LobbyGameFactory {

  /**
   * Factory method for creating {@link LobbyGame} that have a channel.
   *
   * @param lobby   the game lobby
   * @param channel the communication channel with the opponent
   * @param opponent  the user that is playing with the current user
   * @param persistedGame the persisted game that contains state.
   * @return a fully initialized {@link LobbyGame}.
   */
  LobbyGame create(GameLobby lobby, RentaroChannel channel, RentaroUser opponent,
      PersistedGame persistedGame);

  /**
   * @param lobby   the game lobby
   * @param localPlayerId the id of the local player
   * @param result the match results
   * @param localPlayerGoesFirst whether the local player goes first
   * @return a lobby game instance for the given match results
   */
  LobbyGame createMatchGame(GameLobby lobby, String localPlayerId, MatchResults result, boolean localPlayerGoesFirst);

  /**
   * @param lobby   the game lobby
   * @param localPlayerId the id of the local player
   * @param result the match results
   * @return a lobby game instance for the given match results
   */
  LobbyGame createRandomMatchGame(GameLobby lobby, String localPlayerId, MatchResults result);

}
