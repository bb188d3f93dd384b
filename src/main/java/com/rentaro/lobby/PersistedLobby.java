package com.rentaro.lobby;

import com.rentaro.impl.json.JsonAdapter;
import com.rentaro.impl.net.client.RentaroJsonAdapters;
import com.rentaro.user.RentaroAccount;

import java.util.ArrayList;
import java.util.List;

import playn.core.Json;
import playn.core.PlayN;

/**
 * A persistable state of a lobby. It is to be persisted to survive app suspensions and restarts.
 * <ul>
 * <li>{@code user} is the user account stored in the lobby. This is allowed to be null, in which
 * case a {@link RentaroAccount} is created.
 * <li>{@code playerTurnGames} is the list of {@link PersistedGame} instances where the player needs
 * to make a move. This is allowed to be null, in which case an empty list is created.
 * <li>{@code opponentTurnGames} is the list of {@link PersistedGame} instances where the opponent
 * needs to make a move. This is allowed to be null, in which case an empty list is created.
 * <li>{@code completedGames} is the list of {@link PersistedGame} instances where the game has been
 * completed. This is allowed to be null, in which case an empty list is created.
 * <li>{@code recentGames} is the list of recently completed {@link PersistedGame} instances. This
 * is allowed to be null, in which case an empty list is created.
 * </ul>
 */
final class PersistedLobby {
  
  /** The user field name. */
  public static final String USER = "user";

  /** The player turn games field name. */
  public static final String PLAYER_TURN_GAMES = "playerTurnGames";

  /** The opponent turn games field name. */
  public static final String OPPONENT_TURN_GAMES = "opponentTurnGames";
  
  /** The completed games field name. */
  public static final String COMPLETED_GAMES ="completedGames";
  
  /** The recent games field name. */
  public static final String RECENT_GAMES ="recentGames";
  
  /** Converts persisted lobbies to and from JSON. */
  public static final JsonAdapter<PersistedLobby> JSON_ADAPTER =
      new JsonAdapter<PersistedLobby>() {

        @Override
        public Json.Object toJsonObject(PersistedLobby persistedLobby) {
          Json.Object jsonObj = null;
          // A null lobby gives a null object, and fromJson below maps null back to null.
          if (persistedLobby != null) {
            // These keys are shared with fromJson. Renaming one stops saved lobbies with the old
            // key from reading back.
            jsonObj = PlayN.json().createObject();
            jsonObj.put(USER, RentaroJsonAdapters.RENTARO_ACCOUNT.toJsonObject(persistedLobby.getUser()));
            jsonObj.put(PLAYER_TURN_GAMES,
                PersistedGame.JSON_ADAPTER.toJsonArray(persistedLobby.getPlayerTurnGames()));
            jsonObj
                .put(OPPONENT_TURN_GAMES, PersistedGame.JSON_ADAPTER.toJsonArray(persistedLobby.getOpponentTurnGames()));
            jsonObj.put(COMPLETED_GAMES, PersistedGame.JSON_ADAPTER.toJsonArray(persistedLobby.getCompletedGames()));
            jsonObj.put(RECENT_GAMES, PersistedGame.JSON_ADAPTER.toJsonArray(persistedLobby.getRecentGames()));
          }
          return jsonObj;
        }

        @Override
        public PersistedLobby fromJson(Json.Object jsonObject) {
          PersistedLobby persistedLobby = null;
          if (jsonObject != null) {
            final RentaroAccount user =
                RentaroJsonAdapters.RENTARO_ACCOUNT.fromJson(jsonObject.getObject(USER));
            final List<PersistedGame> playerTurnGames = PersistedGame.JSON_ADAPTER.fromJsonArray(
                jsonObject.getArray(PLAYER_TURN_GAMES));
            final List<PersistedGame> opponentTurnGames = PersistedGame.JSON_ADAPTER.fromJsonArray(
                jsonObject.getArray(OPPONENT_TURN_GAMES));
            final List<PersistedGame> completedGames = PersistedGame.JSON_ADAPTER.fromJsonArray(
                jsonObject.getArray(COMPLETED_GAMES));

            final List<PersistedGame> recentGames = PersistedGame.JSON_ADAPTER.fromJsonArray(
                jsonObject.getArray(RECENT_GAMES));

            // Argument order is user, player-turn, opponent-turn, completed, recent. Swapping two
            // lists would file games under the wrong status.
            persistedLobby =
                new PersistedLobby(user, playerTurnGames, opponentTurnGames, completedGames, recentGames);
          }
          return persistedLobby;
        }
      };

  /** The user information for the user. */
  private RentaroAccount user;

  /** A list of games where the player needs to make a move. */
  private final List<PersistedGame> playerTurnGames;

  /** A list of games where the opponent needs to make a move. */
  private final List<PersistedGame> opponentTurnGames;

  /** A list of games that have been completed. */
  private final List<PersistedGame> completedGames;
  
  /** A list of games that have been recently completed. */
  private final List<PersistedGame> recentGames;

  /** Constructor */
  public PersistedLobby() {
    // Gives a fresh account and four empty lists.
    this(null, null, null, null, null);
  }

  /** Constructor */
  public PersistedLobby(RentaroAccount user, List<PersistedGame> playerTurnGames,
      List<PersistedGame> opponentTurnGames, List<PersistedGame> completedGames, List<PersistedGame> recentGames) {
    // Null arguments become a new account or empty lists, so the list getters never return null.
    // Non-null lists are stored as given, so the caller's later changes show through.
    this.user = user == null ? new RentaroAccount() : user;
    this.playerTurnGames = playerTurnGames == null ? new ArrayList<PersistedGame>() : playerTurnGames;
    this.opponentTurnGames =
        opponentTurnGames == null ? new ArrayList<PersistedGame>() : opponentTurnGames;
    this.completedGames = completedGames == null ? new ArrayList<PersistedGame>() : completedGames;
    this.recentGames = recentGames == null ? new ArrayList<PersistedGame>() : recentGames;
  }

  /**
   * Sets the user information for the lobby.
   * 
   * @param user the user information to set.
   */
  public final void setUser(RentaroAccount user) {
    // Unlike the constructor, this stores null as given, so getUser can return null afterwards.
    this.user = user;
  }

  /**
   * @return the user stored in the lobby.
   */
  public final RentaroAccount getUser() {
    return user;
  }

  /**
   * A list of games where the player needs to make a move.
   * 
   * @return the list of games. An empty list means that there are no games available.
   */
  public final List<PersistedGame> getPlayerTurnGames() {
    // Returns the stored list itself, so changes to it alter this lobby's state.
    return playerTurnGames;
  }

  /**
   * A list of games where the opponent needs to make a move.
   * 
   * @return the list of games. An empty list means that there are no games available.
   */
  public final List<PersistedGame> getOpponentTurnGames() {
    return opponentTurnGames;
  }

  /**
   * A list of games that have been completed.
   * 
   * @return the list of games. An empty list means that there are no games available.
   */
  public final List<PersistedGame> getCompletedGames() {
    return completedGames;
  }
  
  /**
   * A list of games that have been recently completed.
   * 
   * @return the list of games. An empty list means that there are no games available.
   */
  public final List<PersistedGame> getRecentGames() {
    return recentGames;
  }
}
