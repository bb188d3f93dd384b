/*
 * Names four score kinds and builds four-slot byte arrays of scores, where each slot's index
 * matches the ordinal of the same constant.
 */
package com.talvenor.rotomem.qadb;

public enum ScoreType {
    PRACTICE,
    LEARNING,
    QUIZ,
    SPELLING_QUIZ;

    private static final byte DEFAULT_SCORE = 64;

    public static final byte[] getDefaults() {
        // Builds a new array on each call, so a caller that changes it never alters later
        // defaults.
        return getScoreArray(DEFAULT_SCORE, DEFAULT_SCORE, DEFAULT_SCORE, DEFAULT_SCORE);
    }

    public static byte[] getScoreArray(byte practice, byte learning, byte quiz, byte spellingQuiz) {
        byte[] scores = new byte[4];
        scores[0] = practice;
        scores[1] = learning;
        scores[2] = quiz;
        scores[3] = spellingQuiz;
        return scores;
    }
}
