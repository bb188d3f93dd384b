/*
 * Three quiz modes, each flagged for hints; constant order matters because GameDataPowerVocab sums
 * the ordinal when choosing.
 */
package com.talvenor.powervocab.webservice.model;

public enum QuizType {

    Q_AND_A(true), A_AND_Q(false), FILL_IN_THE_BLANKS(false);

    private final boolean hasHints;

    private QuizType(boolean hasHints) {
        this.hasHints = hasHints;
    }

    public final boolean hasHints() {
        return hasHints;
    }
}
