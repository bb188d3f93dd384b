/*
 * Builds quizzes from an entry pool and moves to the next QuizType on every createQuiz call, so
 * successive quizzes rotate through all the types. The chosen type lives in currentType and is
 * reused by the challenge and fixed-length builders, so those follow whichever type the last
 * createQuiz picked. Each builder draws its entries through an EntrySupplier.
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

public final class QuizCreatorCycleAllOptions implements QuizCreator {

  private static final QuizType[] quizTypes = QuizType.values();

  private final Provider<QuizTimer> timerProvider;
  private final QuizEntryCreator entryCreator;
  private final QandADb db;
  private QuizType currentType;

  public QuizCreatorCycleAllOptions(QandADb db, QuizEntryCreator entryCreator,
      Provider<QuizTimer> timerProvider) {
    this.db = db;
    this.entryCreator = entryCreator;
    this.timerProvider = timerProvider;
    // Starts at the last type so that the first createQuiz wraps round to the first one: with
    // three types, ordinal 2 plus 1, mod 3, gives 0.
    this.currentType = quizTypes[quizTypes.length - 1];
  }

  @Override
  public final Quiz createQuiz(EntryPool pool) {
    currentType = quizTypes[(currentType.ordinal() + 1) % quizTypes.length];
    EntrySupplier supplier = new EntrySupplierQuizLocal(pool.getEntries(), entryCreator,
        currentType, ScoreType.QUIZ);
    // Each timed quiz gets a fresh timer from the provider. Hints follow the newly chosen type.
    return new QuizTimed(timerProvider.get(), supplier, currentType.hasHints());
  }

  @Override
  public final Quiz createQuizWithChosenEntries(List<ChallengeEntry> entries) {
    // Uses the type left by the last createQuiz without advancing it, and always turns hints on,
    // whatever that type's hasHints returns.
    EntrySupplier supplier = new EntrySupplierQuizChallengeBased(db, entries, entryCreator,
        currentType, ScoreType.QUIZ);
    return new QuizTimed(timerProvider.get(), supplier, true);
  }

  @Override
  public final QuizFixedLength createQuizFixedLength(EntryPool pool, int length) {
    List<QuizEntry> entries = new ArrayList<QuizEntry>();
    EntrySupplier supplier = new EntrySupplierQuizLocal(pool.getEntries(), entryCreator,
        currentType, ScoreType.QUIZ);
    // The loop stops at length or when the supplier runs dry. A null from the supplier is skipped
    // but still uses up one pass, so the quiz can hold fewer than length entries.
    for (int i = 0; i < length && supplier.hasNext(); ++i) {
      QuizEntry entry = supplier.next();
      if (entry != null) {
        entries.add(entry);
      }
    }
    return new QuizFixedLength(entries, currentType.hasHints());
  }
}
