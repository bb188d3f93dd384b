/*
 * Converts WordChallenge to and from a PlayN JSON object with a single "entries" array. Each entry
 * is handled by ChallengeEntry's adapter, and null maps to null both ways.
 */
package com.talvenor.rotomem.rentaro;

import com.rentaro.impl.json.JsonAdapter;

import java.util.List;

import playn.core.Json;
import playn.core.PlayN;

final class WordChallengeAdapter extends JsonAdapter {

  @Override
  public final Object fromJson(Json.Object jsonObj) {
    WordChallenge challenge;
    if (jsonObj == null) {
      challenge = null;
    }
    else {
      // The key must match the one written in toJsonObject.
      List<ChallengeEntry> entries = ChallengeEntry.JSON_ADAPTER.fromJsonArray(jsonObj.getArray("entries"));
      challenge = new WordChallenge(entries);
    }
    return challenge;
  }

  @Override
  public final Json.Object toJsonObject(Object obj) {
    WordChallenge challenge = (WordChallenge)obj;
    Json.Object jsonObj;
    if (challenge == null) {
      jsonObj = null;
    }
    else {
      jsonObj = PlayN.json().createObject();
      // Only the entries are written; the adapter stores nothing else from the challenge.
      jsonObj.put("entries", ChallengeEntry.JSON_ADAPTER.toJsonArray(challenge.entries));
    }
    return jsonObj;
  }
  
}
