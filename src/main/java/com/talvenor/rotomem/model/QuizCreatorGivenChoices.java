/*
 * Builds quizzes whose entries come from EntrySupplierGivenChoices, drawn from the pool's entries
 * through the shared QuizEntryCreator. Unlike the cycling creator it keeps no state between calls.
 * Pool-based and fixed-length quizzes are built with hints off.
 */
package com.talvenor.rotomem.model;

import com.talvenor.rotomem.engine.EntryPool;
import com.talvenor.rotomem.engine.QuizCreator;
import com.talvenor.rotomem.engine.QuizEntryCreator;
import com.talvenor.rotomem.inject.Provider;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.qadb.ScoreType;
import com.talvenor.rotomem.rentaro.ChallengeEntry;

import java.util.ArrayList;
import java.util.List;

public final class QuizCreatorGivenChoices implements QuizCreator {

	private final QuizEntryCreator entryCreator;
	private final Provider<QuizTimer> timerProvider;
	private final QandADb db;

	public QuizCreatorGivenChoices(QandADb db, QuizEntryCreator entryCreator,
			Provider<QuizTimer> timerProvider) {
		this.db = db;
		this.entryCreator = entryCreator;
		this.timerProvider = timerProvider;
	}

	@Override
	public final Quiz createQuiz(EntryPool pool) {
		EntrySupplier supplier = new EntrySupplierGivenChoices(pool.getEntries(), entryCreator);
		// Each timed quiz gets a fresh timer from the provider, with hints off.
		return new QuizTimed(timerProvider.get(), supplier, false);
	}

	@Override
	public final Quiz createQuizWithChosenEntries(List<ChallengeEntry> entries) {
		// No quiz type is passed (null) for challenge quizzes, and the quiz below is built with
		// hints on.
		EntrySupplier supplier = new EntrySupplierQuizChallengeBased(db, entries, entryCreator, null,
				ScoreType.QUIZ);
		return new QuizTimed(timerProvider.get(), supplier, true);
	}
	
	@Override
	public final QuizFixedLength createQuizFixedLength(EntryPool pool, int length) {
		List<QuizEntry> entries = new ArrayList<QuizEntry>();
		EntrySupplier supplier = new EntrySupplierGivenChoices(pool.getEntries(), entryCreator);
		// Stops at length or when the supplier runs dry. A null entry is skipped but still counts
		// as one pass, so the result can be shorter than length.
		for (int i = 0; i < length && supplier.hasNext(); ++i) {
			QuizEntry entry = supplier.next();
			if (entry != null) {
				entries.add(entry);
			}
		}
		return new QuizFixedLength(entries, false);
	}
}
