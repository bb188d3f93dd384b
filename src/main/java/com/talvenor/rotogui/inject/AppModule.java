/*
 * Builds the application's dependency injector. The constructor fixes the app key, server
 * environment and feature switches, and the chained setters adjust level size, scramble type,
 * metrics and async loading. configure reads those fields, so setters only count if they are
 * called before createInjector. Order inside configure matters: the rotomem module has to register
 * its providers before the QandADb, PackConfig and QuizCreator providers are read back from the
 * builder. Local providers then override the game session, packs and session controller, and all
 * of them share one GameSessionProvider and one Q&A database provider.
 */
package com.talvenor.rotogui.inject;

import android.app.Activity;

import com.talvenor.pack.FlagsPack;
import com.talvenor.pack.reader.ScrambleType;
import com.talvenor.rotogui.persist.DataStoreFactory;
import com.talvenor.rotogui.view.GuiConfig;
import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.engine.QuizCreator;
import com.talvenor.rotomem.inject.Injector;
import com.talvenor.rotomem.inject.Provider;
import com.talvenor.rotomem.model.AppConfigMutable;
import com.talvenor.rotomem.model.Packs;
import com.talvenor.rotomem.model.QuizTimer;
import com.talvenor.rotomem.model.SessionController;
import com.talvenor.rotomem.module.AppModuleRotomem;
import com.talvenor.rotomem.module.ProviderQandADb;
import com.talvenor.rotomem.module.ProviderQandAList;
import com.talvenor.rotomem.persist.DataStore;
import com.talvenor.rotomem.persist.PackConfig;
import com.talvenor.rotomem.persist.PackStore;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.rentaro.Rentaro;
import com.talvenor.rotomem.rentaro.WordList;
import com.rentaro.client.ads.AdsDisplay;
import com.rentaro.impl.net.ServerEnv;
import com.rentaro.stats.Statistics;
import com.rentaro.stats.StatisticsFlurryBased;

/**
 * Module that registers the application's instances and providers with the injector.
 */
public class AppModule {

    protected final Activity activity;
    protected final String appKey;
    private final ServerEnv serverEnv;
    protected final boolean isWordList;
    protected final boolean qaActive;
    private final boolean adsEnabled;
    private final boolean tutorialEnabled;
    /**
     * Number passed to AppModuleRotomem as its level size; 25 unless setLevelSize changes it.
     */
    protected int levelSize = 25;
    /**
     * configure adds this type to the pack reader's accepted scramblers.
     */
    protected ScrambleType scrambleType = ScrambleType.BYTE_XOR;
    /**
     * Passed to ProviderQandAList; only loadAsync() sets it to true.
     */
    protected boolean loadAsync = false;
    /**
     * Stays null until useFlurryMetrics is called.
     */
    private String flurryKey;
    /**
     * True by default, so Flurry-based statistics are created unless useFlurryMetrics turns them
     * off.
     */
    private boolean flurryEnabled = true;

    public AppModule(Activity activity, String appKey, ServerEnv env, boolean isWordList, boolean qaActive,
            boolean adsEnabled, boolean tutorialEnabled) {
        this.activity = activity;
        this.appKey = appKey;
        this.serverEnv = env;
        this.isWordList = isWordList;
        this.qaActive = qaActive;
        this.adsEnabled = adsEnabled;
        this.tutorialEnabled = tutorialEnabled;
    }

    /**
     * Returns this so settings can be chained before createInjector.
     */
    public AppModule setLevelSize(int levelSize) {
        this.levelSize = levelSize;
        return this;
    }

    public AppModule useScrambleType(ScrambleType scrambleType) {
        this.scrambleType = scrambleType;
        return this;
    }

    public AppModule useFlurryMetrics(String flurryKey, boolean enabled) {
        this.flurryKey = flurryKey;
        this.flurryEnabled = enabled;

        return this;
    }

    public AppModule loadAsync() {
        loadAsync = true;
        return this;
    }

    /**
     * Protected so a subclass can add or replace registrations, then return the same builder.
     */
    protected Injector.Builder configure(Injector.Builder builder) {
        // register pack store
        final PackStore packStore = DataStoreFactory.createPackStore(activity);
        builder.addInstance(PackStore.class, packStore);

        // register data store
        final DataStore dataStore = DataStoreFactory.createDataStore(activity, packStore);
        // Runs before the stored app config is loaded just below, so AppConfigMutable is built
        // from a config the store has already checked.
        dataStore.ensureValidConfig();
        builder.addInstance(DataStore.class, dataStore);

        // mutable app config created from the stored config
        final AppConfigMutable appConfig = AppConfigMutable.create(dataStore.loadAppConfig());

        // the pack reader accepts packs written with the chosen scramble type
        if (!FlagsPack.ACCEPTED_SCRAMBLERS.get().contains(scrambleType)) {
            // The contains check keeps repeated configure runs from adding the same scramble type
            // a second time.
            FlagsPack.ACCEPTED_SCRAMBLERS.get().add(scrambleType);
        }

        // provider for Q&A list
        final ProviderQandAList qaListProvider = new ProviderQandAList(
                new QandAListCreator(activity, appConfig), loadAsync);

        // register provider for quiz timer
        final ProviderQuizTimer timerProvider = new ProviderQuizTimer();
        // The same provider is also handed to the rotomem module below, so both hand out timers
        // from one source.
        builder.addProvider(QuizTimer.class, timerProvider);

        // register Rentaro client
        final Rentaro rentaro = new Rentaro(activity, appKey);
        builder.addInstance(Rentaro.class, rentaro);

        // register Flurry Statistics; with metrics disabled the no-op base stands in
        final Statistics stats = flurryEnabled
                ? new StatisticsFlurryBased(activity, flurryKey) : new Statistics();
        // Started before it becomes the global instance and is registered, so any code that gets
        // it is working with a started object.
        stats.start();
        Statistics.setInstance(stats);
        builder.addInstance(Statistics.class, stats);

        // register AdsDisplay
        builder.addInstance(AdsDisplay.class, new AdsDisplay(activity, serverEnv,
                GuiConfig.INSTANCE.appStore, GuiConfig.INSTANCE.appName, stats, 4));

        // create rotomem package module
        final AppModuleRotomem appModuleRotomem = createAppModuleRotomem(
                qaListProvider, timerProvider, dataStore, appConfig);

        // register rotomem package providers
        appModuleRotomem.configure(builder);

        // Read only after appModuleRotomem.configure has run. The cast relies on that module
        // having registered a ProviderQandADb, whose reload is later used by
        // ProviderSessionController.
        final ProviderQandADb qandADbProvider = (ProviderQandADb) builder.getProvider(QandADb.class);
        final Provider<PackConfig> packConfigProvider = builder.getProvider(PackConfig.class);

        // override model providers with custom instances
        final GameSessionProvider gameSessionProvider = new GameSessionProvider(
                qandADbProvider,
                packConfigProvider,
                appConfig);
        // Replaces any GameSessionController provider from the rotomem module. This one instance
        // is passed to ProviderPacks and ProviderSessionController so that both see the same game
        // session.
        builder.addProvider(GameSessionController.class, gameSessionProvider);

        builder.addProvider(Packs.class, new ProviderPacks(
                activity,
                packStore,
                appConfig,
                qandADbProvider,
                gameSessionProvider));

        // Taken from the rotomem module's registrations, so this line has to stay after
        // appModuleRotomem.configure.
        final Provider<QuizCreator> quizCreatorProvider = builder.getProvider(QuizCreator.class);
        final ProviderSessionController sessionControllerProvider = new ProviderSessionController(
                gameSessionProvider,
                qandADbProvider,
                appConfig,
                quizCreatorProvider
        );
        builder.addProvider(SessionController.class, sessionControllerProvider);

        // register WordList
        builder.addInstance(WordList.class, new WordList(
                qandADbProvider,
                sessionControllerProvider));

        return builder;
    }

    /**
     * Protected hook that lets a subclass supply its own rotomem module from the same inputs.
     */
    protected AppModuleRotomem createAppModuleRotomem(ProviderQandAList qaListProvider,
            Provider<QuizTimer> timerProvider, DataStore dataStore, AppConfigMutable appConfig) {
        return new AppModuleRotomem(isWordList, qaListProvider, timerProvider, dataStore,
                appConfig, levelSize, qaActive, adsEnabled, tutorialEnabled);
    }

    /**
     * Creates the injector from everything registered in {@link #configure}.
     */
    public final Injector createInjector() {
        // Every call runs configure again with a new builder. That creates new stores and a new
        // Rentaro client, and starts another Statistics instance.
        return configure(new Injector.Builder()).create();
    }
}
