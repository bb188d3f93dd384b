/*
 * Converts a GameRound to and from JSON, handing the challenge to WordChallenge.JSON_ADAPTER and
 * both sets of player results to ChallengeResults.JSON_ADAPTER. Null maps to null both ways.
 */
package com.talvenor.rotomem.rentaro;

import com.rentaro.impl.json.JsonAdapter;

import playn.core.Json;
import playn.core.PlayN;

/**
 * JSON conversion class for GameRound.
 */
/* package */ final class GameRoundAdapter extends JsonAdapter {
  @Override
  public final Object fromJson(Json.Object json) {
    GameRound gameRound = null;
    if (json != null) {
      int roundId = json.getInt("roundId");
      WordChallenge challenge = WordChallenge.JSON_ADAPTER.fromJson(json.getObject("challenge"));
      String creatorId = json.getString("creatorId");
      // Either results object may be null. ChallengeResultsAdapter turns a null object into null
      // and back, so a round is built with whatever results exist.
      ChallengeResults playerResults =
          ChallengeResults.JSON_ADAPTER.fromJson(json.getObject("playerResults"));
      ChallengeResults opponentResults =
          ChallengeResults.JSON_ADAPTER.fromJson(json.getObject("opponentResults"));
      gameRound = new GameRound(
          roundId, challenge, creatorId, playerResults, opponentResults);
    }
    return gameRound;
  }

  @Override
  public final Json.Object toJsonObject(Object obj) {
    GameRound gameRound = (GameRound) obj;

    Json.Object json = null;
    if (gameRound != null) {
      json = PlayN.json().createObject();
      // The round id goes out through getRoundId, while the other fields are read directly, which
      // works because all of them sit in this package.
      json.put("roundId", gameRound.getRoundId());
      json.put("challenge", WordChallenge.JSON_ADAPTER.toJsonObject(gameRound.challenge));
      json.put("creatorId", gameRound.creatorId);
      json.put("playerResults",
          ChallengeResults.JSON_ADAPTER.toJsonObject(gameRound.playerResults));
      json.put("opponentResults",
          ChallengeResults.JSON_ADAPTER.toJsonObject(gameRound.opponentResults));
    }
    return json;
  }
}
