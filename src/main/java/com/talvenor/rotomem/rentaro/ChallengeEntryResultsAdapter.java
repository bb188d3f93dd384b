/*
 * Converts ChallengeEntryResults to and from JSON with the keys question, grade and hints, where
 * the grade travels as the name of its Grade constant. Null input yields null both ways, and
 * reading also yields null when parsing fails.
 */
package com.talvenor.rotomem.rentaro;

import android.util.Log;

import com.talvenor.rotomem.qadb.Grade;
import com.rentaro.impl.json.JsonAdapter;

import playn.core.Json;
import playn.core.PlayN;

/**
 * JSON conversion class for ChallengeEntryResults.
 */
/* package */ final class ChallengeEntryResultsAdapter extends JsonAdapter {
  @Override
  public final Object fromJson(Json.Object serverData) {
    return parseResults(serverData);
  }

  @Override
  public final Json.Object toJsonObject(Object obj) {
    ChallengeEntryResults results = (ChallengeEntryResults) obj;

    Json.Object json = null;
    if (results != null) {
      json = PlayN.json().createObject();
      json.put("question", results.question);
      json.put("grade", results.grade.toString());
      json.put("hints", results.numHintsTaken);
    }
    return json;
  }

  private static ChallengeEntryResults parseResults(Json.Object json) {
    ChallengeEntryResults results = null;
    if (json != null) {
      String gradeString = json.getString("grade");
      // Any exception here, such as Grade.valueOf rejecting an unknown name, is logged at verbose
      // level and leaves the result null instead of propagating.
      try {
        String question = json.getString("question");
        Grade grade = Grade.valueOf(gradeString);
        int hints = json.getInt("hints");
        results = new ChallengeEntryResults(question, grade, hints);
      }  catch (Exception e) {
        Log.v("RotoGui", "Invalid Grade: " + gradeString);
      }
    }

    return results;
  }
}
