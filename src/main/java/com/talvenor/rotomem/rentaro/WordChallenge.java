/*
 * Holds the list of challenge entries for one round, shared with the caller rather than copied,
 * and prints as its JSON form through WordChallengeAdapter.
 */
package com.talvenor.rotomem.rentaro;

import com.rentaro.impl.json.JsonAdapter;

import java.util.List;

/**
 * Word challenge for one round.
 */
public final class WordChallenge {
  public static final JsonAdapter<WordChallenge> JSON_ADAPTER = new WordChallengeAdapter();
  private static final String ENTRIES = "entries";

  final List<ChallengeEntry> entries;

  public WordChallenge(List<ChallengeEntry> entries) {
    this.entries = entries;
  }

  public final List<ChallengeEntry> getEntries() {
    return entries;
  }

  @Override
  public final String toString() {
    return JSON_ADAPTER.toJson(this);
  }
}
