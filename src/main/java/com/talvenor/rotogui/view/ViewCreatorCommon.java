/*
 * Builds the presenter for each requested view type, taking session, engine and database providers
 * from the injector on every request. The main menu and preferences presenters are passed in and
 * reused; the others are built new on each call. getView returns null for an unknown type, for an
 * empty practice or review list (after showing a dialog), and when a needed controller is missing.
 * init must receive the controller so the main menu handler and screen event handler can forward
 * events. One RentaroView is built lazily and one AdsDisplay is shared; ViewControllerCommon uses
 * getRentaroView, createPreferencesScreenModel and createRentaroCallback to start network games.
 */
package com.talvenor.rotogui.view;

import android.app.Activity;
import android.view.View;

import com.talvenor.powervocab.webservice.model.GameDataPowerVocab;
import com.talvenor.powervocab.webservice.model.GameSessionNetwork;
import com.talvenor.powervocab.webservice.model.PlayerGameDataPowerVocab;
import com.talvenor.powervocab.webservice.model.PlayerMatchFieldsPowerVocab;
import com.talvenor.rotogui.guiactions.PreferencesScreenModel;
import com.talvenor.rotomem.ads.AdsManager;
import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.model.AppConfigMutable;
import com.talvenor.rotomem.model.Packs;
import com.talvenor.rotomem.model.QandASession;
import com.talvenor.rotomem.model.Quiz;
import com.talvenor.rotomem.model.SessionController;
import com.talvenor.rotomem.model.SpeechEngine;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.rentaro.RentaroClient;
import com.talvenor.rotomem.inject.Injector;
import com.talvenor.rotomem.inject.Provider;
import com.codegoogle.presento.control.AppEventHandler;
import com.rentaro.view.control.ViewContext;
import com.codegoogle.presento.control.ViewController;
import com.codegoogle.presento.control.ViewCreator;
import com.codegoogle.presento.control.ViewPresenter;
import com.codegoogle.presento.control.ViewType;
import com.rentaro.client.ResourcesCachingClient;
import com.rentaro.client.ads.AdsDisplay;
import com.rentaro.client.android.RentaroView;
import com.rentaro.client.metrics.Metrics;
import com.rentaro.mq.client.ProviderWebMessageClient;
import com.rentaro.mq.client.WebMessageClient;

public class ViewCreatorCommon implements ViewCreator {
	protected final AppEventHandler appEventHandler;
	protected final Activity activity;
	protected final Injector injector;
	private final ViewPresenterMainMenu mainMenuPresenter;
	private final ViewPresenterPreferences prefsPresenter;
	/**
	 * Set only by init and null until then.
	 */
	protected ViewController controller;
	protected final AppConfigMutable appConfig;
	/**
	 * Built on first use by getRentaroView and reused afterwards.
	 */
	private RentaroView<GameDataPowerVocab, PlayerGameDataPowerVocab, PlayerMatchFieldsPowerVocab> rentaroView;
	private final Metrics metrics;
	private final AdsDisplay ads;
	protected final String gameKey;

	/**
	 * The handler is stored as an AppEventHandler, and init casts it back to
	 * ScreenEventHandlerCommon to pass it the controller.
	 */
	public ViewCreatorCommon(Activity activity, Injector injector, ScreenEventHandlerCommon appEventHandler,
							 AppConfigMutable appConfig,
							 ViewPresenterMainMenu mainMenuPresenter,
							 ViewPresenterPreferences prefsPresenter,
							 String gameKey) {
		super();
		this.activity = activity;
		this.injector = injector;
		this.appEventHandler = appEventHandler;
		this.appConfig = appConfig;
		this.mainMenuPresenter = mainMenuPresenter;
		this.prefsPresenter = prefsPresenter;
		this.gameKey = gameKey;
		// ads is created once here and shared by both quiz-finished presenters and by every
		// callback from createRentaroCallback.
		metrics = injector.getInstance(Metrics.class);
		ads = new AdsDisplay(activity, GuiConfig.INSTANCE.getRentaroAdAppStore(), GuiConfig.INSTANCE.gameName, metrics, 4);
	}

	@Override
	public void init(ViewController controller) {
		this.controller = controller;
		// Both handlers need the controller before the events they raise can reach it.
		mainMenuPresenter.menuHandler.init(controller);
		((ScreenEventHandlerCommon) appEventHandler).init(controller);
	}

	@SuppressWarnings("unchecked")
	@Override
	public ViewPresenter getView(ViewType type, ViewContext context) {
		// The providers and AdsManager are fetched on every call, even for branches that do not
		// use them.
		final Provider<SessionController> scProvider = injector
				.getProvider(SessionController.class);
		final Provider<GameSessionController> engineProvider = injector
				.getProvider(GameSessionController.class);
		final Provider<QandADb> qadbProvider = injector.getProvider(QandADb.class);
		AdsManager adsManager = injector.getInstance(AdsManager.class);

		final ViewPresenter presenter;
		// The ids are compared with equals, in order; the first matching branch sets the
		// presenter.
		if (type.getId().equals(ViewTypeCommon.PRACTICE)) {
			QandASession qaSession = scProvider.get().createPracticeSession();
			// For an empty session a dialog is shown and null is returned; the session goes into
			// the context under QA_KEY only when it has entries.
			if (qaSession.isEmpty()) {
				ReusableViews.showPracticeListEmptyDialog(activity);
				presenter = null;
			} else {
				ViewPresenterPractice tmp = new ViewPresenterPractice(activity, appEventHandler,
						qadbProvider.get(),
						scProvider.get(),
						engineProvider.get(),
						injector.getInstance(SpeechEngine.class),
						adsManager,
						metrics);
				context.set(ViewContextKeys.QA_KEY, qaSession);
				presenter = tmp;
			}
		} else if (type.getId().equals(ViewTypeCommon.PACKS)) {
			presenter = new ViewPresenterPacks(activity, appEventHandler, injector.getInstance(Packs.class), appConfig);
		} else if (type.getId().equals(ViewTypeCommon.MAIN_MENU)) {
			// The same instance is returned every time, so any state it holds persists between
			// visits.
			presenter = mainMenuPresenter;
		} else if (type.getId().equals(ViewTypeCommon.PREFERENCES)) {
			presenter = prefsPresenter;
		} else if (type.getId().equals(ViewTypeCommon.QUIZ)) {
			presenter = createPresenterQuiz(context, qadbProvider.get(), scProvider.get(), engineProvider.get());
		} else if (type.getId().equals(ViewTypeCommon.QUIZ_FINISHED_LOCAL)) {
			presenter = createPresenterLocalQuizFinished(scProvider.get(), engineProvider.get(), qadbProvider.get(), adsManager, metrics);
		} else if (type.getId().equals(ViewTypeCommon.QUIZ_FINISHED_NETWORK)) {
			// Uses the shared ads and the lazily built RentaroView, which is created here if no
			// earlier call has built it.
			presenter = new ViewPresenterQuizFinishedNetwork(activity,
					appEventHandler,
					qadbProvider.get(),
					scProvider.get(),
					engineProvider.get(),
					injector.getInstance(GameSessionNetwork.class),
					ads,
					metrics,
					getRentaroView(),
					gameKey,
					new PreferencesScreenModel(this.appEventHandler, appConfig));
		} else if (type.getId().equals(ViewTypeCommon.REVIEW)) {
			SessionController sc = scProvider.get();
			// A missing session controller gives no presenter and shows no dialog.
			if (sc == null) {
				presenter = null;
			} else {
				presenter = createReviewPresenter(qadbProvider.get(), sc, engineProvider.get(), context, adsManager, metrics);
			}
        } else if (type.getId().equals(ViewTypeCommon.STATISTICS)) {
			// STATISTICS and EXIT build the same presenter type; they differ only in the click
			// action and in the final boolean, which is true here and false for EXIT.
			presenter = new ViewPresenterStatistics(activity,
                    scProvider,
                    engineProvider,
                    qadbProvider,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            appEventHandler.subscreenFinished();
                        }
                    },
					true);
		} else if (type.getId().equals(ViewTypeCommon.EXIT)) {
			presenter = new ViewPresenterStatistics(activity,
                    scProvider,
                    engineProvider,
                    qadbProvider,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // On the exit screen, a click closes the activity instead of returning
                            // to a screen.
                            activity.finish();
                        }
                    },
					false);
		} else {
			presenter = null;
		}
		return presenter;
	}

	private ViewPresenter createPresenterLocalQuizFinished(SessionController sc,
														   GameSessionController engine,
														   QandADb qadb,
														   AdsManager adsManager,
														   Metrics metrics) {
		// The shared AdsDisplay field is what the presenter receives.
		return new ViewPresenterQuizFinishedLocal(activity, appEventHandler, qadb, sc, engine, ads, metrics);
	}

	protected ViewPresenter createPresenterQuiz(ViewContext context, QandADb qadb, SessionController sc, GameSessionController engine) {
		ViewPresenter presenter;
        // Without both a session controller and an engine, no quiz is built and null is returned.
        if(sc!=null&&engine!=null){
        	Quiz localQuiz = sc.createLocalQuiz();
        	// The new local quiz reaches the presenter only through the context under QUIZ_KEY,
        	// not through the constructor.
        	context.set(ViewContextKeys.QUIZ_KEY, localQuiz);
        	// This also forces the RentaroView to be built if it does not exist yet.
        	RentaroClient rentaroClient = getRentaroClient();
        	presenter = new ViewPresenterQuizQuestionsBased(activity, appEventHandler, qadb, sc, engine, rentaroClient);
        } else {
        	presenter = null;
        }
        return presenter;
	}

	public RentaroClient getRentaroClient() {
		// A new client is made on each call, but it always wraps the one shared RentaroView.
		final RentaroView<GameDataPowerVocab, PlayerGameDataPowerVocab, PlayerMatchFieldsPowerVocab> rentaroView = getRentaroView();
		// A new client is made on each call, but it always wraps the one shared RentaroView.
		return new RentaroClient(rentaroView.getTic());
	}
	
    /**
     * Overridable. It is called only when the RentaroView is first built, so the client it returns
     * is used for the life of that view.
     */
    protected WebMessageClient<GameDataPowerVocab, PlayerGameDataPowerVocab> getWebMessageClient() {
		// A new client is made on each call, but only one call happens per RentaroView.
		return new ProviderWebMessageClient().get();
	}

    private ViewPresenter createReviewPresenter(final QandADb qadb,
                                                SessionController sc,
                                                GameSessionController engine,
                                                ViewContext viewContext,
                                                AdsManager adsManager,
                                                Metrics metrics) {
    	ViewPresenter result;
    	// A session already in the context is reused. For example, the first call with an empty
    	// context creates a revision session and stores it, and a later call with the same context
    	// finds it and skips creation.
    	QandASession qaSession = viewContext.get(ViewContextKeys.QA_KEY);
    	if (qaSession == null) {
			qaSession = sc.createRevisionSession();
			viewContext.set(ViewContextKeys.QA_KEY, qaSession);
    	}
		// Because the session is stored before this check, an empty session stays in the context
		// even though no presenter is returned.
		if (qaSession.isEmpty()) {
			ReusableViews.showReviewListEmptyDialog(activity);
			result = null;
		} else {
			ViewPresenterReview tmp = new ViewPresenterReview(activity, appEventHandler,
					qadb, sc, engine,
					injector.getInstance(SpeechEngine.class),
					adsManager,
					metrics);
			result = tmp;
		}
		return result;
    }

    public RentaroView<GameDataPowerVocab, PlayerGameDataPowerVocab,PlayerMatchFieldsPowerVocab>getRentaroView() {

        // Whichever path runs first builds the view: the quiz, network finished, getRentaroClient
        // or TAKE_QUIZ_NETWORK.
        if (rentaroView == null) {
			ResourcesCachingClient resourcesCachingClient = injector.getInstance(ResourcesCachingClient.class);
			rentaroView = new RentaroView<GameDataPowerVocab, PlayerGameDataPowerVocab, PlayerMatchFieldsPowerVocab>(
					activity,
					gameKey,
					resourcesCachingClient,
					getWebMessageClient());
        }
		return rentaroView;
    }

	public PreferencesScreenModel createPreferencesScreenModel() {
		// Each call returns a new model bound to this creator's event handler and the shared app
		// config.
		return new PreferencesScreenModel(this.appEventHandler, appConfig);
	}
    
    public MyCallback createRentaroCallback(PreferencesScreenModel psm) {
		// These dependencies are fetched from the injector as instances, not providers, and
		// combined with the shared ads and metrics.
		GameSessionNetwork gameSessionNetwork = injector.getInstance(GameSessionNetwork.class);
		GameSessionController gameSessionController = injector.getInstance(GameSessionController.class);
		QandADb qandADb = injector.getInstance(QandADb.class);
		SessionController sc = injector.getInstance(SessionController.class);
		return new MyCallback(appEventHandler, qandADb, sc, gameSessionController, gameSessionNetwork, ads, metrics, psm);
	}

}
