package com.rentaro.lobby;

/**
 * The status of a {@link LobbyGame}.
 */
public enum GameStatus {
  /**
   * Each GameState maps to one of these. GamesMap keeps one game list per value.
   */
  PLAYER_TURN, OPPONENT_TURN, COMPLETED;
}
