/*
 * The quiz kinds, each fixing whether hints are on; Q_AND_A is the only one with hints.
 */
package com.talvenor.rotomem.model;

public enum QuizType {

    Q_AND_A(true),
    A_AND_Q(false),
    FILL_IN_THE_BLANKS(false);

    private final boolean hintsEnabled;

    private QuizType(boolean hintsEnabled) {
        this.hintsEnabled = hintsEnabled;
    }

    public final boolean hasHints() {
        return this.hintsEnabled;
    }

}
