/*
 * Defines the quiz contract that the quiz creators return: a cursor over QuizEntry items that can
 * be graded, moved and ended, plus the result counts inherited from QuizFinalized. A listener
 * receives QuizEvent values; QuizFixedLength sends QUIZ_FINISHED when forward finds no next entry.
 */
package com.talvenor.rotomem.model;

import com.talvenor.rotomem.qadb.Grade;
import com.talvenor.rotomem.qadb.QandAEntry;

import java.util.List;

public interface Quiz extends QuizFinalized {

  /**
   * Number of answer slots that QuizEntryGivenChoices fills for each question.
   */
  int NUM_CHOICES = 5;

  // Observers for the model.
  enum QuizEvent {
    DISPLAY_MESSAGE,
    QUIZ_FINISHED,
    ;
  }

  interface QuizEventListener {
    void processEvent(QuizEvent event, Object eventData);
  }

  void setListener(QuizEventListener listener);
  QuizEntry getCurrent();
  boolean hasHints();
  List<QandAEntry> getEntries();
  boolean hasMoreElements();
  Grade grade(int index);
  void gradeSpelling(Grade g);
  boolean forward();
  void backwards();
  int getCurrentIndex();
  int getCurrentIndexDisplayable();
  void end();
  boolean atStart();
  String getKeywords();

}
