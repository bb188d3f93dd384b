/*
 * Runs a quiz over a fixed list of prepared QuizEntry items. It keeps one Grade per entry in an
 * array parallel to the list, with a single cursor into both. grade and gradeSpelling write the
 * slot under the cursor. forward advances the cursor, or tells the listener QUIZ_FINISHED when
 * there is no next entry. The count methods scan the grade array, and
 * getMistakesAndUnansweredEntries turns the incorrect and unanswered slots into a QandASession for
 * review.
 */
package com.talvenor.rotomem.model;

import com.talvenor.rotomem.qadb.Grade;
import com.talvenor.rotomem.qadb.QandAEntry;

import java.util.ArrayList;
import java.util.List;

public final class QuizFixedLength implements Quiz {

  private final List<QuizEntry> entries;
  private final Grade[] grades;
  private final boolean hintsEnabled;

  private Quiz.QuizEventListener listener;
  private int currentIndex;

  public QuizFixedLength(List<QuizEntry> entries, boolean hintsEnabled) {
    this.entries = entries;
    this.grades = new Grade[entries.size()];
    // Every slot starts as NOTSHOWN, so entries never reached count as skipped, not answered.
    for (int i = grades.length - 1; i >= 0; --i) {
      this.grades[i] = Grade.NOTSHOWN;
    }
    this.currentIndex = 0;
    this.hintsEnabled = hintsEnabled;
  }

  @Override
  public final String getKeywords() {
    StringBuilder sb = new StringBuilder("vocabulary,word game,GRE,GMAT");
    for (int i = 0, end = entries.size(); i < end; ++i) {
      sb.append(',').append(entries.get(i).getEntry().getQuestion());
    }
    return sb.toString();
  }

  @Override
  public final boolean hasHints() {
    return hintsEnabled;
  }

  @Override
  public final List<QandAEntry> getEntries() {
    List<QandAEntry> listEntries = new ArrayList<QandAEntry>(entries.size());
    for (QuizEntry next : entries) {
      listEntries.add(next.getEntry());
    }
    return listEntries;
  }

  public final boolean isEmpty() {
    return entries.isEmpty();
  }

  @Override
  public final QuizEntry getCurrent() {
    return entries.get(currentIndex);
  }

  @Override
  public final int getNumCorrect() {
    int num = 0;
    for (Grade g : grades) {
      if (g == Grade.CORRECT) {
        ++num;
      }
    }
    return num;
  }

  @Override
  public final int getNumIncorrect() {
    int num = 0;
    for (Grade g : grades) {
      if (g == Grade.INCORRECT) {
        ++num;
      }
    }
    return num;
  }

  @Override
  public final int getNumShown() {
    // Reads the cursor, not the grades, so a fresh quiz reports 1 shown before anything is graded.
    return currentIndex + 1;
  }

  @Override
  public final int getNumAnswered() {
    int num = 0;
    for (Grade g : grades) {
      // Any grade other than UNANSWERED and NOTSHOWN counts as answered, including values written
      // through gradeSpelling.
      if (g != Grade.UNANSWERED && g != Grade.NOTSHOWN) {
        ++num;
      }
    }
    return num;
  }

  @Override
  public final int getNumSkipped() {
    int num = 0;
    for (Grade g : grades) {
      // Exactly the complement of getNumAnswered, so the two counts always sum to size().
      if (g == Grade.UNANSWERED || g == Grade.NOTSHOWN) {
        ++num;
      }
    }
    return num;
  }

  @Override
  public final boolean hasMoreElements() {
    return currentIndex < (entries.size() - 1);
  }

  @Override
  public final Grade grade(int index) {
    // Index -1 records a skip as UNANSWERED. Any other index is judged by the current entry.
    // Grading the same entry again overwrites its earlier grade.
    if (index == -1) {
      grades[currentIndex] = Grade.UNANSWERED;
    } else if (entries.get(currentIndex).isCorrect(index)) {
      grades[currentIndex] = Grade.CORRECT;
    } else {
      grades[currentIndex] = Grade.INCORRECT;
    }
    return grades[currentIndex];
  }

  @Override
  public final void gradeSpelling(Grade g) {
    grades[currentIndex] = g;
  }

  @Override
  public final boolean forward() {
    // Same test as hasMoreElements. At the last entry the cursor stays put, QUIZ_FINISHED goes to
    // the listener if one is set, and false is returned; with 3 entries, forward from index 2
    // returns false.
    if (currentIndex < (entries.size() - 1)) {
      ++currentIndex;
      return true;
    } else {
      if (listener != null) {
        listener.processEvent(Quiz.QuizEvent.QUIZ_FINISHED, null);
      }
      return false;
    }
  }

  @Override
  public final void backwards() {
    // No lower bound check: at index 0 this moves to -1, and getCurrent then throws.
    --currentIndex;
  }

  @Override
  public final int getCurrentIndex() {
    return currentIndex;
  }

  @Override
  public final int getCurrentIndexDisplayable() {
    return currentIndex + 1;
  }

  @Override
  public final void end() {
    // Do nothing.
  }

  @Override
  public final boolean atStart() {
    return currentIndex == 0;
  }

  @Override
  public final QandASession getMistakesAndUnansweredEntries() {
    // The capacity is only a starting size, since unanswered entries are added too and the list
    // may grow past it.
    List<QandAEntry> mistakes = new ArrayList<QandAEntry>(getNumIncorrect());
    for (int i = 0; i < entries.size(); ++i) {
      Grade g = grades[i];
      // NOTSHOWN entries are left out, so entries the player never reached are not offered for
      // review.
      if (g == Grade.INCORRECT || g == Grade.UNANSWERED) {
        mistakes.add(entries.get(i).getEntry());
      }
    }
    return new QandASession(mistakes);
  }

  @Override
  public final int size() {
    return entries.size();
  }

  @Override
  public final void setListener(Quiz.QuizEventListener listener) {
    this.listener = listener;
  }
}
