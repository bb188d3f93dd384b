/*
 * Builds a new quiz creator on every get, with no caching, from the current QandADb and the timer
 * provider. The cycleAllOptions flag picks the classes. A cycle-all-options entry creator is given
 * the database, while a given-choices entry creator is not. Either one is wrapped by the matching
 * quiz creator together with the database and the timer provider.
 */
package com.talvenor.rotomem.module;

import com.talvenor.rotomem.engine.QuizEntryCreatorCycleAllOptions;
import com.talvenor.rotomem.engine.QuizEntryCreatorGivenChoices;
import com.talvenor.rotomem.inject.Provider;
import com.talvenor.rotomem.model.QuizCreatorCycleAllOptions;
import com.talvenor.rotomem.model.QuizCreatorGivenChoices;
import com.talvenor.rotomem.model.QuizTimer;
import com.talvenor.rotomem.qadb.QandADb;

final class QuizCreatorProvider implements Provider {
    private final Provider<QandADb> dbProvider;
    private final boolean cycleAllOptions;
    private final Provider<QuizTimer> timerProvider;

    QuizCreatorProvider(Provider<QandADb> dbProvider, boolean cycleAllOptions, Provider<QuizTimer> timerProvider) {
        this.dbProvider = dbProvider;
        this.cycleAllOptions = cycleAllOptions;
        this.timerProvider = timerProvider;
    }

    @Override
    public final Object get() {
        Object quizCreator;
        // Can be null when the question list failed to load; it is passed on unchecked.
        QandADb qandADb = dbProvider.get();
        if (cycleAllOptions) {
            QuizEntryCreatorCycleAllOptions singleCreator = new QuizEntryCreatorCycleAllOptions(qandADb);
            quizCreator = new QuizCreatorCycleAllOptions(qandADb, singleCreator, timerProvider);
        } else {
            QuizEntryCreatorGivenChoices singleCreator = new QuizEntryCreatorGivenChoices();
            quizCreator = new QuizCreatorGivenChoices(qandADb, singleCreator, timerProvider);
        }
        return quizCreator;
    }
}
