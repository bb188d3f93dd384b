/*
 * Converts a ChallengeEntry to and from a PlayN JSON object, mapping each field to a fixed key.
 * Both directions pass null through as null. The writer stores the difficulty as its integer score
 * and leaves out the four optional lists when the entry lacks them, while the reader fetches every
 * key unconditionally.
 */
package com.talvenor.rotomem.rentaro;

import com.rentaro.impl.json.JavaToJson;
import com.rentaro.impl.json.JsonAdapter;

import java.util.List;

import playn.core.Json;
import playn.core.PlayN;

/**
 * JSON conversion class for ChallengeEntry.
 */
/* package */ final class ChallengeEntryAdapter extends JsonAdapter {
  @Override
  public final Object fromJson(Json.Object json) {
    ChallengeEntry entry = null;
    if (json != null) {
      String question = json.getString("question");
      // toJsonObject may have left out hints, pronunciations, examples and choices; whatever
      // toStringList yields for such a missing array goes straight into the constructor.
      List<String> answers = JavaToJson.toStringList(json.getArray("answers"));
      List<String> hints = JavaToJson.toStringList(json.getArray("hints"));
      int difficulty = json.getInt("difficulty");
      List<String> pronunciations = JavaToJson.toStringList(json.getArray("pronunciations"));
      List<String> examples = JavaToJson.toStringList(json.getArray("examples"));
      List<String> choices = JavaToJson.toStringList(json.getArray("choices"));
      entry = new ChallengeEntry(
          question, answers, hints, difficulty, pronunciations, examples, choices);
    }
    return entry;
  }

  @Override
  public final Json.Object toJsonObject(Object obj) {
    ChallengeEntry entry = (ChallengeEntry) obj;
    Json.Object json = null;
    if (entry != null) {
      json = PlayN.json().createObject();
      // Difficulty is written as its score, the same int that fromJson hands back to the
      // constructor.
      json.put("difficulty", entry.getDifficulty().getDifficultyScore());
      json.put("question", entry.getQuestion());
      json.put("answers", JavaToJson.fromStringList(entry.getAnswers()));
      if (entry.hasHints()) {
        json.put("hints", JavaToJson.fromStringList(entry.getHints()));
      }
      if (entry.hasPronunciations()) {
        json.put("pronunciations", JavaToJson.fromStringList(entry.getPronunciations()));
      }
      if (entry.hasExamples()) {
        json.put("examples", JavaToJson.fromStringList(entry.getExamples()));
      }
      if (entry.hasChoices()) {
        json.put("choices", JavaToJson.fromStringList(entry.getChoices()));
      }
    }
    return json;
  }
}
