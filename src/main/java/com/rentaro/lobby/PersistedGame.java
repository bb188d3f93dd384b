/*
 * Immutable snapshot of one game (id, opponent, opponent profile, turn id, serialized game data,
 * state and last update time), together with a JSON adapter that writes it to a PlayN Json object
 * and reads it back. Writing stores the state by its name and the update time as a decimal string.
 * Reading maps the name back through GameState.valueOf and accepts the time either as a number or
 * as a string. In both directions a null input gives a null result.
 */
package com.rentaro.lobby;

import com.rentaro.impl.json.JsonAdapter;
import com.rentaro.impl.net.client.RentaroJsonAdapters;
import com.rentaro.user.RentaroUser;

import playn.core.Json;
import playn.core.PlayN;

/**
 * Data store for persistence of games when application is suspended.
 */
public final class PersistedGame {
  /** Converts persisted games to and from JSON. */
  public static final JsonAdapter<PersistedGame> JSON_ADAPTER =
      new JsonAdapter<PersistedGame>() {

        @Override
        public Json.Object toJsonObject(final PersistedGame persistedGame) {
          Json.Object jsonObj = null;
          // A null game yields a null object, not an empty one.
          if (persistedGame != null) {
            jsonObj = PlayN.json().createObject();
            jsonObj.put(GAME_ID, persistedGame.getGameId());
            jsonObj
                .put(REMOTE_USER, RentaroJsonAdapters.RENTARO_USER.toJsonObject(persistedGame.getRemoteUser()));
            jsonObj.put(REMOTE_USER_PROFILE,
                UserProfile.JSON_ADAPTER.toJsonObject(persistedGame.getRemoteUserProfile()));
            jsonObj.put(TURN_ID, persistedGame.getTurnId());
            jsonObj.put(GAME_DATA, persistedGame.getGameData());
            // The state is stored by name only; fromJson turns that name back into a registered
            // GameState instance.
            jsonObj.put(GAME_STATE, persistedGame.getGameState().toString());
            // Written as a string, e.g. 1500 becomes "1500"; fromJson reads both this form and a
            // plain number.
            jsonObj.put(LAST_UPDATE_TIME, String.valueOf(persistedGame.getLastUpdateTime()));
          }
          return jsonObj;
        }

        @Override
        public PersistedGame fromJson(final Json.Object jsonObject) {
          PersistedGame persistedGame = null;
          if (jsonObject != null) {
            final String gameId = jsonObject.getString(GAME_ID);
            final RentaroUser remoteUser =
                RentaroJsonAdapters.RENTARO_USER.fromJson(jsonObject.getObject(REMOTE_USER));
            final UserProfile profile =
                UserProfile.JSON_ADAPTER.fromJson(jsonObject.getObject(REMOTE_USER_PROFILE));
            final int turnId = jsonObject.getInt(TURN_ID);
            final String gameData = jsonObject.getString(GAME_DATA);
            // GameState.valueOf loops over the values given to GameState.registerValues, so those
            // must be registered before any game is read; a name that matches no registered state
            // gives a null state.
            final GameState gameState = GameState.valueOf(jsonObject.getString(GAME_STATE));
            // Stays 0 when the key is missing or holds neither a number nor a string.
            long updateTime = 0;
            try {
              if (jsonObject.isNumber(LAST_UPDATE_TIME)) {
                // Numbers arrive as doubles and are truncated, so 1500.9 reads as 1500.
                updateTime = (long) jsonObject.getDouble(LAST_UPDATE_TIME);
              } else if (jsonObject.isString(LAST_UPDATE_TIME)) {
                // A string such as "1500" parses to 1500; a non-numeric string throws, the catch
                // below swallows it, and the time stays 0.
                updateTime = Long.parseLong(jsonObject.getString(LAST_UPDATE_TIME));
              }
              // Negative times are clamped, so -5 reads back as 0.
              if (updateTime < 0) {
                updateTime = 0;
              }
            } catch (Exception ignore) {
              // default 0
            }

            persistedGame =
                new PersistedGame(gameId, remoteUser, profile, turnId, gameData, gameState,
                    updateTime);
          }
          return persistedGame;
        }

      };

  /** The unique ID for this game. */
  private final String gameId;

  /** The user that is playing against this user. */
  private final RentaroUser remoteUser;

  /** The profile that corresponds to {@code remoteUser} for display purposes only. */
  private final UserProfile remoteUserProfile;

  /** The unique ID for this turn. */
  private final int turnId;

  /** All of the data for this game. */
  private final String gameData;

  /** The state for this game. */
  private final GameState gameState;

  /** The last time at which the game was updated. */
  private final long lastUpdateTime;

  /** Constructor that creates a persistable game. */
  public PersistedGame(final String gameId, final RentaroUser remoteUser,
      final UserProfile remoteUserProfile, final int turnId, final String gameData,
      final GameState gameState, final long lastUpdateTime) {
    // No argument is checked, so any field may hold null, for instance a null state produced by
    // fromJson.
    this.gameId = gameId;
    this.remoteUser = remoteUser;
    this.remoteUserProfile = remoteUserProfile;
    this.turnId = turnId;
    this.gameData = gameData;
    this.gameState = gameState;
    this.lastUpdateTime = lastUpdateTime;
  }

  public final String getGameId() {
    return gameId;
  }

  public final RentaroUser getRemoteUser() {
    return remoteUser;
  }

  public final int getTurnId() {
    return turnId;
  }

  public final String getGameData() {
    return gameData;
  }

  public final GameState getGameState() {
    return gameState;
  }

  public final UserProfile getRemoteUserProfile() {
    return remoteUserProfile;
  }

  /**
   * @return the timestamp in milliseconds from UNIX Epoch time (1/1/1970).
   */
  public final long getLastUpdateTime() {
    return lastUpdateTime;
  }

  /* Data persistence constants */
  private static final String GAME_ID = "gameId";

  private static final String REMOTE_USER = "remoteUser";

  private static final String REMOTE_USER_PROFILE = "remoteUserProfile";

  private static final String TURN_ID = "turnId";

  private static final String GAME_DATA = "gameData";

  private static final String GAME_STATE = "gameState";

  private static final String LAST_UPDATE_TIME = "lastUpdateTime";
}
