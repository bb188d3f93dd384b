/*
 * Records how one question went: the question text, the grade and how many hints were taken. The
 * score is derived from the grade on demand.
 */
package com.talvenor.rotomem.rentaro;

import com.talvenor.rotomem.qadb.Grade;
import com.rentaro.impl.json.JsonAdapter;

public class ChallengeEntryResults {

    private static final String QUESTION = "question";
    private static final String GRADE = "grade";
    private static final String HINTS = "hints";

    public static final JsonAdapter<ChallengeEntryResults> JSON_ADAPTER = new ChallengeEntryResultsAdapter();

    final String question;
    final Grade grade;
    final int numHintsTaken;

    public ChallengeEntryResults(String question, Grade grade, int numHintsTaken) {
        this.question = question;
        this.grade = grade;
        this.numHintsTaken = numHintsTaken;
    }

    public String getQuestion() {
        return question;
    }

    public int getScore() {
        // Recomputed on each call by passing the hint count to Grade.getScore, so nothing is
        // cached. A null grade throws here.
        return grade.getScore(numHintsTaken);
    }

    public Grade getGrade() {
        return grade;
    }

    public int getNumHintsTaken() {
        return numHintsTaken;
    }
}
