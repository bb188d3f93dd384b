/*
 * Immutable record of one quiz round's counts and scores, used as GameDataPowerVocab's results and
 * compared by value. equals and hashCode both cover all six fields, so two instances with the same
 * numbers are interchangeable in equality checks and as hash keys.
 */
package com.talvenor.powervocab.webservice.model;

public final class QuizResults {

    /**
     * Sentinel for no results yet, with every field -1; since equals compares fields, any instance
     * built with all -1 equals it.
     */
    public static final QuizResults NULL = new QuizResults(-1, -1, -1, -1, -1, -1);

    private final int numShown;
    private final int numCorrect;
    private final int numIncorrect;
    private final int numSkipped;
    private final int bonusScore;
    private final int score;

    public QuizResults(int numShown, int numCorrect, int numIncorrect, int numSkipped,
            int bonusScore, int score) {
        this.numShown = numShown;
        this.numCorrect = numCorrect;
        this.numIncorrect = numIncorrect;
        this.numSkipped = numSkipped;
        this.bonusScore = bonusScore;
        this.score = score;
    }

    public final int getNumShown() {
        return numShown;
    }

    public final int getNumCorrect() {
        return numCorrect;
    }

    public final int getNumIncorrect() {
        return numIncorrect;
    }

    public final int getNumSkipped() {
        return numSkipped;
    }

    public final int getBonusScore() {
        return bonusScore;
    }

    public final int getScore() {
        return score;
    }

    @Override
    public final int hashCode() {
        // Folds the six fields in the same order equals checks them, each step multiplying the
        // running value by 31 and adding the next field.
        final int prime = 31;
        int result = 1;
        result = prime * result + bonusScore;
        result = prime * result + numCorrect;
        result = prime * result + numIncorrect;
        result = prime * result + numShown;
        result = prime * result + numSkipped;
        result = prime * result + score;
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Requires the exact same class; as the class is final, this only rejects objects of other
        // types.
        if (getClass() != obj.getClass()) return false;
        QuizResults other = (QuizResults) obj;
        if (bonusScore != other.bonusScore) return false;
        if (numCorrect != other.numCorrect) return false;
        if (numIncorrect != other.numIncorrect) return false;
        if (numShown != other.numShown) return false;
        if (numSkipped != other.numSkipped) return false;
        return score == other.score;
    }

    @Override
    public final String toString() {
        return String.format("numShown: %d, numCorrect: %d, numIncorrect: %d, numSkipped: %d, bonusScore: %d, score: %d",
                numShown, numCorrect, numIncorrect, numSkipped, bonusScore, score);
    }

    public final String getDisplayableHtml() {
        // numShown is left out; e.g. 8 correct, 2 incorrect, 1 skipped, bonus 5 and score 85 give
        // "#Correct: 8<br>#Incorrect: 2<br> #Skipped: 1<br>Bonus Score: 5<br>Score: 85<br>".
        return String.format("#Correct: %d<br>#Incorrect: %d<br>" +
                " #Skipped: %d<br>Bonus Score: %d<br>Score: %d<br>",
                numCorrect, numIncorrect, numSkipped, bonusScore, score);
    }
}
