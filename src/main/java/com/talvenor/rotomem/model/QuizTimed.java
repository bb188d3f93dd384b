/*
 * Runs a quiz whose entries are pulled one at a time from an EntrySupplier as the user moves
 * forward. Every loaded entry is kept, so the user can step back through them. A QuizTimer reports
 * events to this quiz; on QUIZ_FINISHED it ends the supplier's session, and it passes every event
 * on to the registered QuizEventListener. Grades are stored per entry in a map, and every count is
 * computed from that map on each call. Navigation, grading, getters and the timer callback are
 * synchronized on the quiz, so timer calls and caller calls do not interleave.
 */
package com.talvenor.rotomem.model;

import com.talvenor.rotomem.qadb.Grade;
import com.talvenor.rotomem.qadb.QandAEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class QuizTimed implements Quiz, TimerEventListener {

    /**
     * One grade per entry: grading the same entry again replaces its earlier grade, so each graded
     * entry is counted once.
     */
    private final Map<QuizEntry, Grade> grades = new HashMap<QuizEntry, Grade>();
    private final EntrySupplier source;
    /**
     * Entries loaded so far, in the order they were shown; entries are only ever added, never
     * removed.
     */
    private final List<QuizEntry> entries =
            new ArrayList<QuizEntry>();
    private final QuizTimer timer;
    private final boolean hintsEnabled;
    private QuizEventListener listener;
    /**
     * Index into entries of the current one; after forward fails to load another entry, it equals
     * entries.size().
     */
    private int position = 0;

    public QuizTimed(final QuizTimer timer, final EntrySupplier source,
                     final boolean hasHints) {
        this.source = source;
        this.timer = timer;
        timer.setListener(this);
        this.hintsEnabled = hasHints;
        // Loads the first entry so that position 0 has an entry whenever the supplier is not
        // empty.
        loadNextEntry();
    }

    @Override
    public synchronized boolean hasHints() {
        return hintsEnabled;
    }

    public synchronized boolean hasMoreElements() {
        return source.hasNext();
    }

    @Override
    public synchronized void timerEvent(QuizEvent event, String extraInfo) {
        // The supplier session is ended before the listener hears of the finish.
        if (event == QuizEvent.QUIZ_FINISHED) {
            source.endSession();
        }
        notifyListener(event, extraInfo);
    }

    @Override
    public synchronized boolean forward() {
        boolean more = true;
        // The position is already past the last loaded entry, so the quiz finishes instead of
        // moving.
        if (position >= entries.size()) {
            source.endSession();
            notifyListener(QuizEvent.QUIZ_FINISHED);
            more = false;
        } else {
            position++;
            // The end of what is loaded has been reached, so one more entry is fetched; e.g. with
            // 3 entries and position 2, position becomes 3 and the result is true only if a fourth
            // entry arrives, otherwise the next forward call finishes the quiz.
            if (position >= entries.size()) {
                more = loadNextEntry();
            }
        }
        return more;
    }

    private boolean loadNextEntry() {
        final QuizEntry qe;
        boolean more = false;
        // The null check lets a supplier stop the quiz by returning null even while hasNext is
        // true.
        if (source.hasNext() && (qe = source.next()) != null) {
            entries.add(qe);
            more = true;
        }
        return more;
    }

    @Override
    public synchronized void backwards() {
        // atStart reports when this would move before the first entry.
        position--;
    }

    @Override
    public synchronized void end() {
        timer.stop();
    }

    @Override
    public synchronized QuizEntry getCurrent() {
        return entries.get(position);
    }

    @Override
    public synchronized List<QandAEntry> getEntries() {
        final List<QandAEntry> ret = new ArrayList<QandAEntry>();
        for (final QuizEntry entry : entries) {
            ret.add(entry.getEntry());
        }
        return ret;
    }

    @Override
    public synchronized int getNumCorrect() {
        return getNumOfGrade(Grade.CORRECT);
    }

    @Override
    public synchronized int getNumIncorrect() {
        return getNumOfGrade(Grade.INCORRECT);
    }

    @Override
    public synchronized int getNumShown() {
        return position + 1;
    }

    @Override
    public synchronized int getNumAnswered() {
        // Entries graded UNANSWERED or NOTSHOWN are not counted; e.g. grades CORRECT, INCORRECT,
        // UNANSWERED give 3 - 1 - 0 = 2.
        return grades.size() - getNumOfGrade(Grade.UNANSWERED)
                - getNumOfGrade(Grade.NOTSHOWN);
    }

    @Override
    public synchronized int getNumSkipped() {
        return getNumOfGrade(Grade.UNANSWERED) + getNumOfGrade(Grade.NOTSHOWN);
    }

    @Override
    public synchronized Grade grade(final int chosen) {
        final QuizEntry entry = entries.get(position);
        final Grade gradeObj;
        // -1 marks a question left without a choice.
        if (chosen == -1) {
            gradeObj = Grade.UNANSWERED;
        } else if (entry.isCorrect(chosen)) {
            gradeObj = Grade.CORRECT;
        } else {
            gradeObj = Grade.INCORRECT;
        }
        grades.put(entry, gradeObj);
        return gradeObj;
    }

    @Override
    public synchronized void gradeSpelling(final Grade grade) {
        final QuizEntry entry = entries.get(position);
        grades.put(entry, grade);
    }

    @Override
    public synchronized int getCurrentIndex() {
        return position;
    }

    @Override
    public synchronized int getCurrentIndexDisplayable() {
        return position + 1;
    }

    @Override
    public synchronized boolean atStart() {
        return position == 0;
    }

    private int getNumOfGrade(final Grade grade) {
        int count = 0;
        for (final Grade gr : grades.values()) {
            if (gr == grade) {
                count++;
            }
        }
        return count;
    }

    @Override
    public synchronized QandASession getMistakesAndUnansweredEntries() {
        // The capacity is only a size hint; unanswered entries are added too, and the list grows
        // as needed.
        final List<QandAEntry> reviewList = new ArrayList<QandAEntry>(getNumIncorrect());
        for (final QuizEntry entry : entries) {
            final Grade grade = grades.get(entry);
            // Entries that were never graded have no map value and are left out; the result
            // follows the order in which entries were shown.
            if (grade != null
                    && (grade == Grade.INCORRECT || grade == Grade.UNANSWERED)) {
                reviewList.add(entry.getEntry());
            }
        }
        return new QandASession(reviewList);
    }

    @Override
    public synchronized int size() {
        return entries.size();
    }

    @Override
    public synchronized void setListener(final QuizEventListener listener) {
        this.listener = listener;
    }

    public synchronized void notifyListener(final QuizEvent event) {
        notifyListener(event, null);
    }

    public synchronized void notifyListener(final QuizEvent event,
                                            final Object extraInfo) {
        // Events are dropped while no listener is set.
        if (listener != null) {
            listener.processEvent(event, extraInfo);
        }
    }

    public synchronized String getKeywords() {
        final StringBuilder sb = new StringBuilder();
        // Fixed keywords come first, then a comma and the question text of each loaded entry.
        sb.append("vocabulary,word game,GRE,GMAT");
        for (int i = 0, s = entries.size(); i < s; i++) {
            final QuizEntry entry = entries.get(i);
            sb.append(',');
            sb.append(entry.getEntry().getQuestion());
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return String.format("current:%d,listener:%s,entries:%s",
                position, listener, entries);
    }

}
