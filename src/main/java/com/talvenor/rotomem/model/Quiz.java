package com.talvenor.rotomem.model;

import com.talvenor.rotomem.qadb.Grade;
import com.talvenor.rotomem.qadb.QandAEntry;

import java.util.List;

/**
 * A quiz in progress; the counts read after it ends come from QuizFinalized.
 */
public interface Quiz extends QuizFinalized {

  /**
   * The number of answer choices per question; QuizEntryGivenChoices sizes its choice array with
   * this.
   */
  int NUM_CHOICES = 5;

  void setListener(Quiz$QuizEventListener listener);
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
