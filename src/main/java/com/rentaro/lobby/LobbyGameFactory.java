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
   * @param game    the game lobby
   * @param channel the communication channel with the opponent
   * @param opponent  the user that is playing with the current user
   * @param persistedGame the persisted game that contains state.
   * @return a fully initialized {@link LobbyGame}.
   */
  LobbyGame create(GameLobby game, RentaroChannel channel, RentaroUser opponent,
      PersistedGame persistedGame);

  /**
   * @param game    the game lobby
   * @param channelId of the match. Channel must already be created.
   * @param result the match results
   * @param playerA whether this is player a
   * @return a lobby game instance for the given channel id and match results
   */
  LobbyGame createMatchGame(GameLobby game, String channelId, MatchResults result, boolean playerA);

  /**
   * @param game    the game lobby
   * @param channelId of the match. Channel must already be created.
   * @param result the match results
   * @return a lobby game instance for the given channel id and match results
   */
  LobbyGame createRandomMatchGame(GameLobby game, String channelId, MatchResults result);

}
