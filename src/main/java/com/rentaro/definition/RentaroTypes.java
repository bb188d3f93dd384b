/*
 * Builds, from three data types, the generic reflection types used to serialize games, players,
 * sessions, queries and per-player game data maps. The constructor derives each composite from the
 * three base types and from earlier composites, so the order of assignments matters. Ids wrap the
 * game, player and session types, and the set, list and map wrap the player id or player type.
 * SERVER binds the opaque data classes, and the public constructor lets callers supply other data
 * types. All fields are final and set once, so the getters just return precomputed values.
 */
package com.rentaro.definition;

import com.google.greaze.definition.rest.Id;
import com.rentaro.definition.query.FindOpponentsQuery;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RentaroTypes {

  /**
   * Shared server-side instance built from the three opaque data classes.
   */
  public static final RentaroTypes SERVER = 
      new RentaroTypes(GameDataOpaque.class, PlayerGameDataOpaque.class, PlayerMatchFieldsOpaque.class);

  private final Type gdType;
  private final Type pgdType;
  private final Type pmfType;
  private final ParameterizedType gameType;
  private final ParameterizedType gameIdType;
  private final ParameterizedType playerType;
  private final ParameterizedType playerIdType;
  private final ParameterizedType playerIdSetType;
  private final ParameterizedType playerListType;
  private final ParameterizedType gameSessionType;
  private final ParameterizedType gameSessionIdType;
  private final ParameterizedType findOpponentsQueryType;
  private final ParameterizedType gameDataMapType;

  public RentaroTypes(Type gdType, Type pgdType, Type pmfType) {
    this.gdType = gdType;
    this.pgdType = pgdType;
    this.pmfType = pmfType;

    // Passes no owner type; with SERVER this gives Game parameterized by GameDataOpaque and
    // PlayerGameDataOpaque.
    gameType = TypesUtil.<Game<GameData, PlayerGameData>, Game>newParameterizedTypeWithOwner(null, Game.class, gdType, pgdType);
    // Must run after gameType is set, since the id's type argument is that composite and not the
    // raw Game class.
    gameIdType = TypesUtil.<Id<Game<GameData, PlayerGameData>>, Id>newParameterizedTypeWithOwner(null, Id.class, gameType);
    playerType = TypesUtil.<Player<PlayerGameData>, Player>newParameterizedTypeWithOwner(null, Player.class, pgdType);
    // Depends on playerType, which in turn carries only the player game data type.
    playerIdType = TypesUtil.<Id<Player<PlayerGameData>>, Id>newParameterizedTypeWithOwner(null, Id.class, playerType);
    playerIdSetType = TypesUtil.<Set<Id<Player<PlayerGameData>>>, Set>newParameterizedTypeWithOwner(null, Set.class, playerIdType);
    playerListType = TypesUtil.<List<Player<PlayerGameData>>, List>newParameterizedTypeWithOwner(null, List.class, playerType);
    // Built with the same two data types as gameType, so a session and its game agree on their
    // data types.
    gameSessionType = TypesUtil.newParameterizedTypeWithOwner(null, GameSession.class, gdType, pgdType);
    gameSessionIdType = TypesUtil.<Id<GameSession<GameData, PlayerGameData>>, Id>newParameterizedTypeWithOwner(null, Id.class, gameSessionType);
    // Uses the player game data and match field types, not the game data type, matching the two
    // type parameters of FindOpponentsQuery.
    findOpponentsQueryType = 
        TypesUtil.<FindOpponentsQuery<PlayerGameData, PlayerMatchFields>, FindOpponentsQuery>newParameterizedTypeWithOwner(null, FindOpponentsQuery.class, pgdType, pmfType);
    // Keys are player ids and values the plain game data type, so playerIdType must already be
    // assigned.
    gameDataMapType = TypesUtil.<Map<Id<Player<PlayerGameData>>, GameData>, Map>newParameterizedTypeWithOwner(null, Map.class, playerIdType, gdType);
  }

  public final Type getGameDataType() {
    return gdType;
  }

  public final Type getGameDataMapType() {
    return gameDataMapType;
  }

  public final Type getPlayerGameDataType() {
    return pgdType;
  }

  public final Type getPlayerMatchFieldsType() {
    return pmfType;
  }

  public final Type getGameType() {
    return gameType;
  }

  public final Type getPlayerType() {
    return playerType;
  }

  public final Type getGameIdType() {
    return gameIdType;
  }

  public final Type getPlayerIdType() {
    return playerIdType;
  }

  public final Type getPlayerIdSetType() {
    return playerIdSetType;
  }

  public final Type getPlayerListType() {
    return playerListType;
  }

  public final Type getGameSessionType() {
    return gameSessionType;
  }

  public final Type getGameSessionIdType() {
    return gameSessionIdType;
  }

  public final Type getFindOpponentsQueryType() {
    return findOpponentsQueryType;
  }

}
