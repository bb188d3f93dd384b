package com.talvenor.rotomem.qadb;

/**
 * Encapsulates how a question was answered by the user, for the
 * purpose of updating the score of that question
 */
public enum Grade {

    /**
     * Grade for a question that the user was not shown
     */
    NOTSHOWN,

    /**
     * Grade for a question that the user did not get to answer
     */
    UNANSWERED,

    /**
     * Grade for a question that the user answered correctly
     */
    CORRECT,

    /**
     * Grade for a question that the user answered incorrectly
     */
    INCORRECT;

    /**
     * @param numWrong the number of wrong attempts
     * @return the score for this grade: a base of 5 for no wrong attempts, 0 for one,
     *          and -2 per wrong attempt (at least -8) for more; CORRECT adds 10,
     *          UNANSWERED and INCORRECT give 0, and the result is never below 0
     */
    public final int getScore(int numWrong) {
        // Base score: 5 for zero (or negative) wrong attempts, 0 for one, then -4, -6 and -8 from
        // four attempts on.
        int score;
        if (numWrong == 1) {
            score = 0;
        } else if (numWrong > 1) {
            score = -2 * numWrong;
            if (score < -8) {
                score = -8;
            }
        } else {
            score = 5;
        }

        // NOTSHOWN has no case and keeps the base score, so it gets 5 with no wrong attempts. A
        // CORRECT answer with three wrong attempts gets -6 + 10 = 4.
        switch (this) {
            case UNANSWERED:
                score = 0;
                break;
            case CORRECT:
                score += 10;
                break;
            case INCORRECT:
                score = 0;
                break;
            // do nothing if NOTSHOWN
        }

        return score >= 0 ? score : 0;
    }

}
