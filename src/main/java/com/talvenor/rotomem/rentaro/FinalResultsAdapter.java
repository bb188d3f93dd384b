/*
 * Converts FinalResults to and from JSON, storing the loser id and the outcome as the name of its
 * enum constant; null maps to null both ways.
 */
package com.talvenor.rotomem.rentaro;

import com.rentaro.impl.json.JsonAdapter;

import playn.core.Json;
import playn.core.PlayN;

/**
 * JSON conversion class for FinalResults.
 */
/* package */ final class FinalResultsAdapter extends JsonAdapter {
  @Override
  public final Object fromJson(Json.Object json) {
    FinalResults results = null;
    if (json != null) {
      String loserId = json.getString("loserId");
      // Outcome.valueOf throws on a name it does not know, and nothing here catches it.
      FinalResults.Outcome outcome = FinalResults.Outcome.valueOf(json.getString("outcome"));
      results = new FinalResults(loserId, outcome);
    }
    return results;
  }

  @Override
  public final Json.Object toJsonObject(Object obj) {
    FinalResults results = (FinalResults) obj;

    Json.Object json = null;
    if (results != null) {
      json = PlayN.json().createObject();
      json.put("loserId", results.loserId);
      json.put("outcome", results.outcome.toString());
    }
    return json;
  }
}
