/*
 * Wraps each question entry in a given-choices quiz entry and ignores the requested quiz type, so
 * every quiz type yields the same kind of entry.
 */
package com.talvenor.rotomem.engine;

import com.talvenor.rotomem.model.QuizEntry;
import com.talvenor.rotomem.model.QuizEntryGivenChoices;
import com.talvenor.rotomem.model.QuizType;
import com.talvenor.rotomem.qadb.QandAEntry;

/**
 * Returns a quiz entry with given choices 
 */
public final class QuizEntryCreatorGivenChoices implements QuizEntryCreator {
	@Override
	public final QuizEntry createQuizEntry(QandAEntry qandAEntry, QuizType quizType) {
		return new QuizEntryGivenChoices(qandAEntry);
	}
}
