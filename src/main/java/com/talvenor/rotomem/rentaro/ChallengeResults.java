/*
 * Wraps the per-question results of one finished challenge and sums their scores.
 */
package com.talvenor.rotomem.rentaro;

import com.rentaro.impl.json.JsonAdapter;

import java.util.List;

public final class ChallengeResults {

    private static final String ENTRIES = "entries";

    public static final JsonAdapter<ChallengeResults> JSON_ADAPTER = new ChallengeResultsAdapter();

    final List<ChallengeEntryResults> entries;

    public ChallengeResults(List<ChallengeEntryResults> entries) {
        this.entries = entries;
    }

    public final List<ChallengeEntryResults> getEntries() {
        return entries;
    }

    /**
     * Adds each entry's score, which is recomputed on every call. An empty list gives 0.
     */
    public final int getTotalScore() {
        int score = 0;
        for (ChallengeEntryResults entry : entries) {
            score += entry.getScore();
        }
        return score;
    }
}
