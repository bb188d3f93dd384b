package com.talvenor.rotogui.inject;

import com.talvenor.rotomem.inject.Provider;
import com.talvenor.rotomem.model.QuizTimer;

/**
 * Every get starts a new countdown at once. The 90 s duration comes from CountdownQuizTimer's own
 * field.
 */
public class ProviderQuizTimer implements Provider<QuizTimer> {

    /**
     * Game duration in milliseconds.
     */
    private static final long DURATION = 90 * 1000;

    /**
     * Creates a new instance of {@link CountdownQuizTimer}.
     */
    @Override
    public QuizTimer get() {
        return new CountdownQuizTimer();
    }

}
