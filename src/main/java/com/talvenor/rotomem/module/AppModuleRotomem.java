/*
 * Registers the app's shared objects with an Injector.Builder. The data store and the mutable
 * config go in as fixed instances. Pack config, question database and quiz creator go in as
 * providers chained so that each pulls from the one before: the pack-config provider feeds the
 * question-database provider, which feeds the quiz-creator provider. A request for a QuizCreator
 * therefore loads config and questions on demand. Subclasses can replace the quiz creator by
 * overriding createProviderQuizCreator.
 */
package com.talvenor.rotomem.module;

import com.talvenor.rotomem.engine.QuizCreator;
import com.talvenor.rotomem.inject.Injector;
import com.talvenor.rotomem.inject.Provider;
import com.talvenor.rotomem.model.AppConfig;
import com.talvenor.rotomem.model.AppConfigMutable;
import com.talvenor.rotomem.model.QuizTimer;
import com.talvenor.rotomem.persist.DataStore;
import com.talvenor.rotomem.persist.PackConfig;
import com.talvenor.rotomem.qadb.QandADb;

/**
 * The primary app module for the app
 *
 */
public class AppModuleRotomem {
    /**
     * Chooses which quiz creator createProviderQuizCreator builds; the other three flags are
     * handed unchanged to ProviderQandADb.
     */
    private final boolean cycleAllOptions;
    private final boolean allowDuplicates;
    private final boolean reverseAnswers;
    private final boolean showHints;

    private final ProviderQandAList qandAListProvider;
    private final DataStore dataStore;
    private final int packId;
    protected final AppConfigMutable appConfig;
    protected final Provider<QuizTimer> timerProvider;

    public AppModuleRotomem(boolean cycleAllOptions,
                            ProviderQandAList qandAListProvider,
                            Provider<QuizTimer> timerProvider,
                            DataStore dataStore,
                            AppConfigMutable appConfig,
                            int packId,
                            boolean allowDuplicates,
                            boolean reverseAnswers,
                            boolean showHints) {
        this.cycleAllOptions = cycleAllOptions;
        this.qandAListProvider = qandAListProvider;
        this.timerProvider = timerProvider;
        this.dataStore = dataStore;
        this.appConfig = appConfig;
        this.packId = packId;
        this.allowDuplicates = allowDuplicates;
        this.reverseAnswers = reverseAnswers;
        this.showHints = showHints;
    }

    public Injector.Builder configure(Injector.Builder builder) {
        builder.addInstance(DataStore.class, dataStore);
        builder.addInstance(AppConfig.class, appConfig);
        // The same config object is registered under both AppConfig and AppConfigMutable, so
        // either lookup returns this one instance.
        builder.addInstance(AppConfigMutable.class, appConfig);
        // The pack-config provider starts on the config's current pack id, read once here, while
        // the question database below is built with the packId given to the constructor.
        ProviderPackConfig packConfigProvider = new ProviderPackConfig(dataStore, appConfig.getCurrentPackId());
        builder.addProvider(PackConfig.class, packConfigProvider);
        ProviderQandADb qandADbProvider = new ProviderQandADb(packConfigProvider, qandAListProvider, packId, allowDuplicates, reverseAnswers, showHints);
        builder.addProvider(QandADb.class, qandADbProvider);
        builder.addProvider(QuizCreator.class, createProviderQuizCreator(qandADbProvider));
        return builder;
    }

    /**
     * Called from configure once the question-database provider exists; the default wraps it with
     * cycleAllOptions and the timer provider.
     */
    protected Provider<QuizCreator> createProviderQuizCreator(Provider<QandADb> qandADbProvider) {
        return new QuizCreatorProvider(qandADbProvider, cycleAllOptions, timerProvider);
    }
}
