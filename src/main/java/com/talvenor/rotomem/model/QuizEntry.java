/*
 * Defines one displayed question: its answer choices, the index of the correct one, and an
 * optional hint sequence read through nextHint while hasMoreHints is true.
 */
package com.talvenor.rotomem.model;

import com.talvenor.rotomem.qadb.QandAEntry;

public interface QuizEntry {
	String getScreenTitle();
	String nextHint();
	String getCorrectQuestion();
	String getCorrectAnswer();
	String getAnswerChoiceAt(int index);
	QandAEntry getEntry();
	boolean isCorrect(int index);
	int getIndexOfCorrect();
	boolean hasMoreHints();
  int getNumHintsGiven();
  String getAllHints();
}
