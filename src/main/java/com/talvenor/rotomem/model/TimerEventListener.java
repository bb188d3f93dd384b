/*
 * Callback through which a QuizTimer delivers quiz events with optional text.
 */
package com.talvenor.rotomem.model;

public interface TimerEventListener {

    void timerEvent(final Quiz.QuizEvent event, final String extraInfo);

}
