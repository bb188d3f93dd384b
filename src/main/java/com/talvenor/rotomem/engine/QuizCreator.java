/*
 * Builds quizzes in three ways: from chosen challenge entries, from an entry pool, or as a quiz of
 * fixed length drawn from a pool.
 */
package com.talvenor.rotomem.engine;

import com.talvenor.rotomem.model.Quiz;
import com.talvenor.rotomem.model.QuizFixedLength;
import com.talvenor.rotomem.rentaro.ChallengeEntry;

import java.util.List;

public interface QuizCreator {

	Quiz createQuizWithChosenEntries(List<ChallengeEntry> challengingEntries);

	Quiz createQuiz(EntryPool entryPool);

	QuizFixedLength createQuizFixedLength(EntryPool entryPool, int length);

}
