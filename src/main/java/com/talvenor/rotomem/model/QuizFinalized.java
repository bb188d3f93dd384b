/*
 * Read-only results of a quiz: counts by grade, plus a session of the missed and unanswered
 * entries.
 */
package com.talvenor.rotomem.model;

public interface QuizFinalized {
  int getNumCorrect();
  int getNumIncorrect();
  int getNumShown();
  int getNumAnswered();
  int getNumSkipped();
  QandASession getMistakesAndUnansweredEntries();
  int size();

}
