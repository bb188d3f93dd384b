/*
 * Android factory for every app screen: each create method builds a new screen object bound to the
 * activity and the inherited views. Shared services come from the injector. Most screens receive
 * resolved instances, while the lobby and statistics screens receive Providers that they resolve
 * themselves. The practice and review flash-card flows share the same screen classes and differ
 * only by a boolean: false for practice, true for review.
 */
package com.talvenor.rotogui.view;

import android.app.Activity;

import com.talvenor.rotogui.TalvenorAndroid;
import com.talvenor.rotogui.avatar.AvatarsWordAndroid;
import com.talvenor.rotogui.dictionary.DictionaryDetailsScreen;
import com.talvenor.rotogui.dictionary.DictionaryMasterScreen;
import com.talvenor.rotogui.lobby.CreateGameScreen;
import com.talvenor.rotogui.lobby.GameLobbyScreen;
import com.talvenor.rotogui.lobby.RandomMatchScreen;
import com.talvenor.rotogui.login.view.LoginScreenAndroid;
import com.talvenor.rotogui.login.view.UserRegistrationScreen;
import com.talvenor.rotogui.results.RoundResultsScreen;
import com.talvenor.rotogui.setting.view.AccountViewAndroid;
import com.talvenor.rotogui.setting.view.HelpMoreGamesScreen;
import com.talvenor.rotogui.setting.view.HelpScreenAndroid;
import com.talvenor.rotogui.setting.view.HelpWebViewAndroid;
import com.talvenor.rotogui.setting.view.OptionsScreen;
import com.talvenor.rotogui.setting.view.PackScreenAndroid;
import com.talvenor.rotogui.setting.view.SettingsScreen;
import com.talvenor.rotogui.shop.ShopScreen;
import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.inject.Injector;
import com.talvenor.rotomem.inject.Provider;
import com.talvenor.rotomem.model.AppConfigMutable;
import com.talvenor.rotomem.model.Packs;
import com.talvenor.rotomem.model.SessionController;
import com.talvenor.rotomem.model.SpeechEngine;
import com.talvenor.rotomem.module.ProviderPackConfig;
import com.talvenor.rotomem.persist.DataStore;
import com.talvenor.rotomem.persist.PackConfig;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.view.AppGui;
import com.rentaro.ads.definition.AndroidApp;
import com.talvenor.pack.model.AppStore;
import com.rentaro.avatar.Avatars;
import com.rentaro.client.ads.AdsDisplay;
import com.rentaro.impl.net.ServerEnv;
import com.rentaro.lobby.GameLobby;
import com.rentaro.stats.Statistics;
import com.rentaro.user.AuthStore;
import com.rentaro.view.control.ScreenBase;
import com.rentaro.view.control.ViewDeck;

public class AppGuiAndroid extends AppGui {

    protected final Activity activity;
    protected final ServerEnv env;
    protected final Injector injector;
    /**
     * This flag is passed unchanged to the lobby, options, packs and settings screens.
     */
    protected final boolean spellingActive;
    protected final TalvenorAndroid appAndroid;
    protected final AndroidApp currentApp;

    public AppGuiAndroid(Activity activity, ServerEnv env, String gameName, AuthStore authStore, Avatars avatars,
                         GameLobby lobby, TalvenorAndroid appAndroid, AppStore appStore, Injector injector,
                         boolean spellingActive, boolean packsSupported, AndroidApp currentApp) {
        // appStore, lobby, avatars and packsSupported are handed to AppGui, and the create methods
        // below read them from there.
        super(appStore, lobby, avatars, packsSupported);
        this.activity = activity;
        this.env = env;
        this.injector = injector;
        this.spellingActive = spellingActive;
        this.appAndroid = appAndroid;
        this.currentApp = currentApp;
    }

    @Override
    public void start(ViewDeck viewDeck, Runnable loginScreenRunner) {
        // Avatar words are populated before the superclass start runs, so anything that start
        // triggers already sees them.
        AvatarsWordAndroid.populate();
        super.start(viewDeck, loginScreenRunner);
    }

    @Override
    public ScreenBase createLoginScreen() {
        return new LoginScreenAndroid(activity, views, lobby, appAndroid);
    }

    @Override
    public ScreenBase createGameLobbyScreen() {
        // A Provider is passed instead of an instance, so the lobby screen resolves the
        // SessionController when it uses it, not when it is built.
        return new GameLobbyScreen(activity, views, lobby, avatars, injector.getProvider(SessionController.class), spellingActive, packsSupported);
    }

    @Override
    protected ScreenBase createFlashCardDetailsScreen() {
        // isWordGame is read once here, so the details screen keeps the game type that was current
        // when it was created.
        final SpeechEngine speechEngine = injector.getInstance(SpeechEngine.class);
        final QandADb qAndADb = injector.getInstance(QandADb.class);
        final boolean isWord = qAndADb.isWordGame();
        return new FlashCardDetailsScreen(activity, views, speechEngine, isWord);
    }

    @Override
    public ScreenBase createPracticeQuestionScreen() {
        final QandADb qAndADb = injector.getInstance(QandADb.class);
        final SpeechEngine speechEngine = injector.getInstance(SpeechEngine.class);
        // false selects the practice flow; createReviewQuestionScreen passes true with the same
        // dependencies.
        return new FlashCardQuestionScreen(activity, views, false, qAndADb, speechEngine);
    }

    @Override
    public ScreenBase createPracticeAnswerScreen() {
        final QandADb qAndADb = injector.getInstance(QandADb.class);
        final SessionController sessionController = injector.getInstance(SessionController.class);
        // false marks the practice flow, matching the practice question screen above.
        return new FlashCardAnswerScreen(activity, views, false, qAndADb, sessionController);
    }

    @Override
    public ScreenBase createPracticeFinishedScreen() {
        final QandADb qAndADb = injector.getInstance(QandADb.class);
        final SessionController sessionController = injector.getInstance(SessionController.class);
        final GameSessionController gameSessionController = injector.getInstance(GameSessionController.class);
        final DataStore dataStore = injector.getInstance(DataStore.class);
        // This finished screen needs the game session controller and data store as well as the Q&A
        // database.
        return new FlashCardFinishedScreen(activity, views, false, qAndADb, sessionController, gameSessionController, dataStore);
    }

    @Override
    public ScreenBase createReviewQuestionScreen() {
        final QandADb qAndADb = injector.getInstance(QandADb.class);
        final SpeechEngine speechEngine = injector.getInstance(SpeechEngine.class);
        // true selects the review flow for the same question screen class.
        return new FlashCardQuestionScreen(activity, views, true, qAndADb, speechEngine);
    }

    @Override
    public ScreenBase createReviewAnswerScreen() {
        final QandADb qAndADb = injector.getInstance(QandADb.class);
        final SessionController sessionController = injector.getInstance(SessionController.class);
        return new FlashCardAnswerScreen(activity, views, true, qAndADb, sessionController);
    }

    @Override
    public ScreenBase createReviewFinishedScreen() {
        final QandADb qAndADb = injector.getInstance(QandADb.class);
        final SessionController sessionController = injector.getInstance(SessionController.class);
        final GameSessionController gameSessionController = injector.getInstance(GameSessionController.class);
        final DataStore dataStore = injector.getInstance(DataStore.class);
        // true marks the review flow; the dependencies are the same as in
        // createPracticeFinishedScreen.
        return new FlashCardFinishedScreen(activity, views, true, qAndADb, sessionController, gameSessionController, dataStore);
    }

    @Override
    public ScreenBase createGameScreen() {
        SessionController sessionController = injector.getInstance(SessionController.class);
        GameSessionController gameSessionController = injector.getInstance(GameSessionController.class);
        QandADb qAndADb = injector.getInstance(QandADb.class);
        // Sounds come from appAndroid, not the injector, so the quiz plays through that app
        // object's sound instance.
        return new QuestionsBasedQuizScreen(activity, views, qAndADb, sessionController, gameSessionController, appAndroid.getSounds());
    }

    @Override
    public ScreenBase createGameResultsScreen() {
        QandADb qAndADb = injector.getInstance(QandADb.class);
        SessionController sessionController = injector.getInstance(SessionController.class);
        GameSessionController gameSessionController = injector.getInstance(GameSessionController.class);
        AdsDisplay adsDisplay = injector.getInstance(AdsDisplay.class);
        Statistics statistics = injector.getInstance(Statistics.class);
        DataStore dataStore = injector.getInstance(DataStore.class);

        // The results screen also receives ads display and statistics, besides the session state
        // and storage used by the finished screens.
        return new QuizFinishedScreen(activity, views, qAndADb, sessionController, gameSessionController, adsDisplay, statistics, dataStore);
    }

    @Override
    public ScreenBase createNewGameMenu() {
        return new CreateGameScreen(activity, views, lobby, avatars, appAndroid);
    }

    @Override
    public ScreenBase createStatisticsScreen() {
        Provider<SessionController> sessionControllerProvider = injector.getProvider(SessionController.class);
        Provider<GameSessionController> gameSessionControllerProvider = injector.getProvider(GameSessionController.class);
        Provider<QandADb> qandADbProvider = injector.getProvider(QandADb.class);
        // All three dependencies are Providers, so the statistics screen resolves them each time
        // it chooses rather than at construction.
        return new StatisticsScreen(activity, views, sessionControllerProvider, gameSessionControllerProvider, qandADbProvider, true);
    }

    @Override
    public ScreenBase createOptionsScreen() {
        AppConfigMutable appConfig = injector.getInstance(AppConfigMutable.class);

        return new OptionsScreen(activity, views, appAndroid, appConfig, spellingActive);
    }

    @Override
    public ScreenBase createHelpScreen() {
        return new HelpScreenAndroid(activity, views, appStore, currentApp);
    }

    @Override
    public ScreenBase createHelpMoreGamesScreen() {
        return new HelpMoreGamesScreen(activity, views, appStore, currentApp);
    }

    @Override
    public ScreenBase createHelpWebViewScreen() {
        return new HelpWebViewAndroid(activity, views);
    }

    @Override
    public ScreenBase createChatScreen() {
        return new ChatScreen(activity, views, lobby, avatars);
    }

    @Override
    public ScreenBase createAccountView() {
        return new AccountViewAndroid(activity, views, lobby);
    }

    @Override
    public ScreenBase createShopScreen() {
        // The cast assumes the injector's PackConfig provider is a ProviderPackConfig; any other
        // provider type throws ClassCastException here.
        ProviderPackConfig packConfigProvider = (ProviderPackConfig) injector.getProvider(PackConfig.class);
        AppConfigMutable appConfig = injector.getInstance(AppConfigMutable.class);
        SpeechEngine speechEngine = injector.getInstance(SpeechEngine.class);
        return new ShopScreen(activity, views, lobby, avatars, packConfigProvider, appConfig, speechEngine);
    }

    @Override
    public ScreenBase createPacksScreen() {
        Packs packs = injector.getInstance(Packs.class);
        // This is the same cast as in createShopScreen, so both screens depend on the same
        // provider type.
        ProviderPackConfig packConfigProvider = (ProviderPackConfig) injector.getProvider(PackConfig.class);
        AppConfigMutable appConfig = injector.getInstance(AppConfigMutable.class);
        SpeechEngine speechEngine = injector.getInstance(SpeechEngine.class);
        return new PackScreenAndroid(activity, views, packs, lobby, packConfigProvider, appConfig, speechEngine, spellingActive);
    }

    @Override
    public ScreenBase createUserRegistrationScreen() {

        return new UserRegistrationScreen(activity, views, lobby, appAndroid);
    }

    @Override
    public ScreenBase createSettingsScreen() {
        return new SettingsScreen(activity, views, spellingActive, packsSupported);
    }

    @Override
    public ScreenBase createRandomMatchScreen() {
        return new RandomMatchScreen(activity, views, lobby, avatars);
    }

    @Override
    public ScreenBase createRoundResultScreen() {
        QandADb qAndADb = injector.getInstance(QandADb.class);
        // The word-game flag is captured once, when the screen is created.
        return new RoundResultsScreen(activity, views, lobby, avatars, qAndADb.isWordGame());
    }

    @Override
    protected ScreenBase createGameSummaryScreen() {
        return new GameSummaryScreen(activity, views, lobby, avatars);
    }

    @Override
    protected ScreenBase createDictionaryMasterScreen() {
        QandADb qAndADb = injector.getInstance(QandADb.class);
        return new DictionaryMasterScreen(activity, views, qAndADb);
    }

    @Override
    protected ScreenBase createDictionaryDetailsScreen() {
        QandADb qAndADb = injector.getInstance(QandADb.class);
        // As with the round results screen, only the boolean game type is passed, not the
        // database.
        return new DictionaryDetailsScreen(activity, views, qAndADb.isWordGame());
    }
}
