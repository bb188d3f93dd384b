/*
 * Collects per-question results while a challenge runs and releases them once it is marked
 * finished. addResults appends to one list, and markCompleted sets the flag once. get then wraps
 * that list in a ChallengeResults, so get must follow markCompleted.
 */
package com.talvenor.rotomem.rentaro;

import com.talvenor.rotomem.qadb.Grade;
import com.rentaro.impl.json.JsonAdapter;
import com.rentaro.common.debug.MyPreconditions;

import java.util.ArrayList;
import java.util.List;

public final class ChallengeResultsTracker {

    private static final String RESULTS = "results";
    private static final String COMPLETED = "completed";

    public static final JsonAdapter<ChallengeResultsTracker> JSON_ADAPTER = new ChallengeResultsTrackerAdapter();

    final List<ChallengeEntryResults> results;
    boolean completed;

    public ChallengeResultsTracker() {
        this(null, false);
    }

    /**
     * A null list is replaced by a new empty one, so results is never null and addResults can
     * always append.
     */
    ChallengeResultsTracker(List<ChallengeEntryResults> results, boolean completed) {
        this.results = results != null ? results : new ArrayList<ChallengeEntryResults>();
        this.completed = completed;
    }

    public final void addResults(String question, Grade grade, int numHintsTaken) {
        results.add(new ChallengeEntryResults(question, grade, numHintsTaken));
    }

    public final boolean isCompleted() {
        return completed;
    }

    public final void markCompleted() {
        // Fails if called a second time, so completion can only be marked once.
        MyPreconditions.checkArgument(!completed);
        completed = true;
    }

    /**
     * The returned object holds the tracker's own list rather than a copy, so results added later
     * show up in it.
     */
    public final ChallengeResults get() {
        MyPreconditions.checkArgument(completed);
        return new ChallengeResults(results);
    }
}
