package com.talvenor.rotomem.engine;

import com.talvenor.rotomem.model.QuizEntry;
import com.talvenor.rotomem.model.QuizType;
import com.talvenor.rotomem.qadb.QandAEntry;

/**
 * Creates QuizEntry for a QandAEntry and a particular QuizType
 */
public interface QuizEntryCreator {
	/**
	 * Implementations decide how the answer choices for the entry are produced.
	 */
	QuizEntry createQuizEntry(QandAEntry qandAEntry, QuizType quizType);
}
