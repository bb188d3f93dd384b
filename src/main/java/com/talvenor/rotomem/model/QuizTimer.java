/*
 * Contract for a quiz timer that reports to a TimerEventListener.
 */
package com.talvenor.rotomem.model;

public interface QuizTimer {

    public void run();

    public void stop();

    public void setListener(final TimerEventListener listener);

}
