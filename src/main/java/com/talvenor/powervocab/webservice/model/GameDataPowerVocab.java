/*
 * Holds one player's quiz selection (indices into a question database of a given size) with its
 * latest results, and orders selections so a session can pick one shared quiz. compareTo first
 * ranks entries the other side's smaller database cannot hold, then the sum from
 * getScoreOnChoosingCriteria, then the entry count, then the entries pairwise.
 */
package com.talvenor.powervocab.webservice.model;

import com.rentaro.definition.GameData;

import java.util.Arrays;

public final class GameDataPowerVocab implements GameData, Comparable<GameDataPowerVocab> {

    /**
     * Starts as the QuizResults.NULL sentinel (all fields -1) until update replaces it.
     */
    private QuizResults results = QuizResults.NULL;
    private QuizType quizType = QuizType.Q_AND_A;
    private final int[] quizEntries;
    private final int qadbSize;

    public GameDataPowerVocab(int[] quizEntries, int qadbSize) {
        this.quizEntries = quizEntries;
        this.qadbSize = qadbSize;
    }

    public final void update(int numShown, int numCorrect, int numIncorrect, int numSkipped,
            int bonusScore, int score) {
        results = new QuizResults(numShown, numCorrect, numIncorrect, numSkipped, bonusScore,
                score);
    }

    public final int getQadbSize() {
        return qadbSize;
    }

    @Override
    public final int compareTo(GameDataPowerVocab another) {
        if (this == another) {
            return 0;
        }
        // A selection sorts as greater, and so loses in GameSessionNetwork.getChosenGameData, when
        // it uses an index the other database lacks: sizes 100 against 50 with entry 60 returns 1.
        if (qadbSize > another.qadbSize) {
            for (int quizEntry : quizEntries) {
                if (quizEntry >= another.qadbSize) {
                    return 1;
                }
            }
        }
        else if (another.qadbSize > qadbSize) {
            for (int quizEntry : another.quizEntries) {
                if (quizEntry >= qadbSize) {
                    return -1;
                }
            }
        }
        // Both sides fit each other's database here; e.g. Q_AND_A with {3,7} scores 10 against
        // {2,9} at 11, giving -1.
        int score1 = getScoreOnChoosingCriteria();
        int score2 = another.getScoreOnChoosingCriteria();
        if (score1 != score2) {
            return score1 - score2;
        }
        if (quizEntries.length != another.quizEntries.length) {
            return quizEntries.length - another.quizEntries.length;
        }
        for (int i = 0; i < quizEntries.length; i++) {
            int diff = quizEntries[i] - another.quizEntries[i];
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    /**
     * Adds the quiz type's ordinal to every entry, so reordering QuizType constants changes which
     * selection wins.
     */
    final int getScoreOnChoosingCriteria() {
        int sum = quizType.ordinal();
        for (int quizEntry : quizEntries) {
            sum += quizEntry;
        }
        return sum;
    }

    public final QuizResults getResults() {
        return results;
    }

    public final int[] getQuizEntries() {
        return quizEntries;
    }

    public final QuizType getQuizType() {
        return quizType;
    }

    @Override
    public final String toString() {
        return String.format("quizType: %s, %s, quizEntries: %s", quizType, results,
                Arrays.toString(quizEntries));
    }

    @Override
    public final String getDisplayableHtml() {
        return results.getDisplayableHtml();
    }
}
