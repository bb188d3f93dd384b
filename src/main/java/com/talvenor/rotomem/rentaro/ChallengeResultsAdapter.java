/*
 * Converts ChallengeResults to and from a JSON object that holds one array, entries, with each
 * element converted by ChallengeEntryResults.JSON_ADAPTER. Null input maps to null in both
 * directions.
 */
package com.talvenor.rotomem.rentaro;

import com.rentaro.impl.json.JsonAdapter;

import java.util.List;

import playn.core.Json;
import playn.core.PlayN;

/**
 * JSON conversion class for ChallengeResults.
 */
/* package */ final class ChallengeResultsAdapter extends JsonAdapter {
  @Override
  public final Object fromJson(Json.Object json) {
    ChallengeResults results = null;
    if (json != null) {
      // Parsing of each element is delegated, so a bad grade in one entry is handled by
      // ChallengeEntryResultsAdapter, not here.
      List<ChallengeEntryResults> entries =
        ChallengeEntryResults.JSON_ADAPTER.fromJsonArray(json.getArray("entries"));
      results = new ChallengeResults(entries);
    }
    return results;
  }

  @Override
  public final Json.Object toJsonObject(Object obj) {
    ChallengeResults results = (ChallengeResults) obj;

    Json.Object json = null;
    if (results != null) {
      json = PlayN.json().createObject();
      json.put("entries", ChallengeEntryResults.JSON_ADAPTER.toJsonArray(results.entries));
    }
    return json;
  }
}
