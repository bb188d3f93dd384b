/*
 * Converts ChallengeResultsTracker to and from JSON as a results array plus a completed flag. The
 * array is handed element by element to ChallengeEntryResults.JSON_ADAPTER, and null maps to null
 * both ways.
 */
package com.talvenor.rotomem.rentaro;

import com.rentaro.impl.json.JsonAdapter;

import java.util.List;

import playn.core.Json;
import playn.core.PlayN;

/**
 * JSON adapter for ChallengeResultsTracker.
 *
 * @see ChallengeResultsTracker
 */
/* package */ final class ChallengeResultsTrackerAdapter extends JsonAdapter {

  @Override
  public final Object fromJson(Json.Object json) {
    ChallengeResultsTracker results = null;
    if (json != null) {
      List<ChallengeEntryResults> entryResults =
          ChallengeEntryResults.JSON_ADAPTER.fromJsonArray(json.getArray("results"));
      // The completed flag is read apart from the results, so a tracker is restored as completed
      // or not whatever number of entries it holds.
      boolean completed = json.getBoolean("completed");
      results = new ChallengeResultsTracker(entryResults, completed);
    }
    return results;
  }

  @Override
  public final Json.Object toJsonObject(Object object) {
    ChallengeResultsTracker results = (ChallengeResultsTracker) object;
    Json.Object json = null;
    if (results != null) {
      json = PlayN.json().createObject();
      json.put("results", ChallengeEntryResults.JSON_ADAPTER.toJsonArray(results.results));
      json.put("completed", results.completed);
    }
    return json;
  }
}
