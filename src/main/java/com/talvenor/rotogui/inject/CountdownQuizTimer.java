/*
 * Counts down a fixed 90-second quiz on the Handler created in the constructor. The first tick
 * comes 100 ms after construction, and each later tick comes about half a second after the one
 * before. Each tick reports the remaining time as "m:ss" to the listener. Once time is up, it
 * sends QUIZ_FINISHED with "0:00" and stops rescheduling. setListener has to be called before the
 * first tick, because run calls the listener without checking for null.
 */
package com.talvenor.rotogui.inject;

import android.os.Handler;
import android.os.SystemClock;

import com.talvenor.rotomem.model.Quiz.QuizEvent;
import com.talvenor.rotomem.model.QuizTimer;
import com.talvenor.rotomem.model.TimerEventListener;

import java.util.TimerTask;

/**
 * Countdown timer for quizzes.
 */
final class CountdownQuizTimer extends TimerTask implements QuizTimer {

    /**
     * Interval between updates in milliseconds.
     */
    private static final long TIMER_INTERVAL = 500;

    /**
     * Duration in milliseconds.
     */
    private final long durationMillis = 90 * 1000;

    /**
     * Start time in milliseconds.
     */
    private final long startTime;

    /**
     * Handler that schedules the updates.
     */
    private final Handler handler;

    /**
     * Quiz event listener.
     */
    private TimerEventListener listener;

    /**
     * Creates a new instance of {@link CountdownQuizTimer}.
     */
    public CountdownQuizTimer() {
        startTime = System.currentTimeMillis();
        handler = new Handler();
        // Clears any pending post of this task before scheduling the first tick 100 ms later.
        handler.removeCallbacks(this);
        handler.postDelayed(this, 100);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setListener(TimerEventListener listener) {
        this.listener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        final long currentTime = System.currentTimeMillis();
        // Elapsed time uses the wall clock measured from construction, so the quiz ends 90 s after
        // the timer is created, whenever the ticks actually run.
        final long remainingTime = durationMillis - (currentTime - startTime);

        int min = 0;
        int sec = 0;
        QuizEvent evt = QuizEvent.QUIZ_FINISHED;
        String remainingTimeStr = min + ":00";

        if (remainingTime > 0) {
            evt = QuizEvent.DISPLAY_MESSAGE;
            final int remainingSeconds = (int) (remainingTime / 1000);
            min = remainingSeconds / 60;
            sec = remainingSeconds % 60;
            // Example: 65,400 ms remaining gives 65 s, so 1 minute and 5 seconds, shown as "1:05"
            // because seconds under 10 get a leading zero.
            remainingTimeStr = "" + min + (sec >= 10 ? ":" + sec : ":0" + sec);
            final long next = SystemClock.uptimeMillis() + TIMER_INTERVAL;
            // Rescheduling only happens while time remains, so the finished event is the last one
            // sent.
            handler.postAtTime(this, next);
        }
        listener.timerEvent(evt, remainingTimeStr);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void stop() {
        // Removes the pending tick, so no further listener events follow.
        handler.removeCallbacks(this);
    }
}
