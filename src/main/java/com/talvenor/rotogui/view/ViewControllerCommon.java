/*
 * Dispatches application events to actions. Every event is first recorded in metrics by name. The
 * event is then matched against the shared constants by identity or against event classes with
 * instanceof. Handled events switch the visible view through the base controller, save state
 * through the data store or the activity, change the current pack, or start a local or network
 * game. Events that match nothing go to the superclass. Any exception goes to handleError and the
 * method returns null.
 */
package com.talvenor.rotogui.view;

import com.talvenor.rotogui.RotoGuiActivity;
import com.talvenor.rotogui.guiactions.PreferencesScreenModel;
import com.talvenor.rotomem.engine.GamePlayMode;
import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.model.AppConfigMutable;
import com.talvenor.rotomem.model.PackInfo;
import com.talvenor.rotomem.model.SessionController;
import com.talvenor.rotomem.model.SpeechEngine;
import com.talvenor.rotomem.module.ProviderPackConfig;
import com.talvenor.rotomem.persist.DataStore;
import com.talvenor.rotomem.persist.PackConfig;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.inject.Provider;
import com.talvenor.rotomem.control.AppEvent;
import com.rentaro.view.control.ViewContext;
import com.codegoogle.presento.control.ViewController;
import com.codegoogle.presento.control.ViewCreator;
import com.codegoogle.presento.control.ViewType;
import com.codegoogle.presento.events.AppEventSwitchView;
import com.rentaro.client.metrics.Metrics;

public class ViewControllerCommon extends ViewController {
	/**
	 * handleEvent matches this constant by identity and shows subscreenFinishedScreen instead, so
	 * its own MAIN_MENU target is not the screen this class switches to.
	 */
	public static final AppEvent<Object> SUBSCREEN_FINISHED = new AppEventSwitchView(ViewTypeCommon.MAIN_MENU, null);
	public static final AppEvent<Object> RESET_TO_DEFAULTS = new AppEvent<>("Reset To Defaults");
	public static final AppEvent<Object> TAKE_QUIZ_NETWORK = new AppEvent<>("Take Quiz Network");
	public static final AppEvent<Object> SAVE_APP_CONFIG = new AppEvent<>("Save App Config");
	protected final Provider<SessionController> scProvider;
	protected final Provider<GameSessionController> engineProvider;
	protected final Provider<QandADb> qadbProvider;
	protected final DataStore dataStore;
	protected final AppConfigMutable appConfig;
	/**
	 * Taken from the postQuizViewType constructor argument; it is where SUBSCREEN_FINISHED leads.
	 */
	protected final ViewType subscreenFinishedScreen;
	/**
	 * May be null; the pack-switch branch checks it before use.
	 */
	protected final SpeechEngine speechEngine;
	protected final Metrics metrics;
	protected final ProviderPackConfig packConfigProvider;

	public ViewControllerCommon(
			RotoGuiActivity rgActivity,
			ViewCreator viewCreator,
			Provider<SessionController> scProvider,
			ProviderPackConfig packConfigProvider,
			Provider<GameSessionController> engineProvider,
			Provider<QandADb> qadbProvider,
			DataStore dataStore,
			AppConfigMutable appConfig,
			Metrics metrics,
			ViewType postQuizViewType,
			SpeechEngine speechEngine) {
		super(rgActivity, viewCreator);
		this.scProvider = scProvider;
		this.packConfigProvider = packConfigProvider;
		this.engineProvider = engineProvider;
		this.qadbProvider = qadbProvider;
		this.dataStore = dataStore;
		this.appConfig = appConfig;
		this.metrics = metrics;
		this.subscreenFinishedScreen = postQuizViewType;
		this.speechEngine = speechEngine;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T handleEvent(AppEvent<T> event) {
		// This runs before dispatch, so every event is counted, including ones passed to the
		// superclass and ones that later throw.
		metrics.recordEvent(event.getName());
		try {
			// The constants are compared with ==, so only these shared instances match; a new
			// AppEvent with the same name falls through to the superclass.
			if (event == SUBSCREEN_FINISHED) {
				super.handleEvent(new AppEventSwitchView(subscreenFinishedScreen, new ViewContext()));
				return null;
			} else if (event == RESET_TO_DEFAULTS) {
				((RotoGuiActivity) activity).resetToDefaults();
				return null;
			} else if (event instanceof AppEventSaveEntryList) {
				AppEventSaveEntryList appEvent = (AppEventSaveEntryList) event;
				SessionController sc = scProvider.get();
				PackConfig record = sc.getSaveRecord(appEvent.getEntries());
				dataStore.save(record);
				return null;
			} else if (event instanceof AppEventSwitchPack) {
				PackInfo packInfo = ((AppEventSwitchPack) event).getPackInfo();
				if (speechEngine != null) {
					// The speech language follows the requested pack even when setCurrentPack
					// reports no change.
					speechEngine.switchLanguage(packInfo.getLanguage());
				}
				// When setCurrentPack returns false, nothing is saved and control falls to the
				// final return null, which is the same result the caller gets.
				if (appConfig.setCurrentPack(packInfo)) {
					packConfigProvider.setActivePack(packInfo.getPackId());
					((RotoGuiActivity) activity).saveAppConfig();
					return null;
				}
			} else if (event == SAVE_APP_CONFIG) {
				((RotoGuiActivity) activity).saveAppConfig();
				return null;
			} else if (event instanceof AppEventQuizFinished) {
				AppEventQuizFinished appEvent = (AppEventQuizFinished) event;
				ViewContext viewContext = new ViewContext();
				appEvent.populateContext(viewContext);
				final ViewType switchToViewType;
				// Any mode other than LOCAL_GAME, including null, selects the network finished
				// screen.
				if (appEvent.getGamePlayMode() == GamePlayMode.LOCAL_GAME) {
					switchToViewType = ViewTypeCommon.QUIZ_FINISHED_LOCAL;
				} else {
					switchToViewType = ViewTypeCommon.QUIZ_FINISHED_NETWORK;
				}
				super.handleEvent(new AppEventSwitchView(switchToViewType, viewContext));
				return null;
			} else if (event instanceof AppEventShowQuiz) {
				AppEventShowQuiz appEvent = (AppEventShowQuiz) event;
				GameSessionController sc = engineProvider.get();
				// With no engine there is no view switch, and the method ends at the final return
				// null.
				if (sc != null) {
					if (appEvent.isStartNew()) {
						sc.startNewGame(GamePlayMode.LOCAL_GAME);
					} else {
						// Continuing advances the current game's round before the quiz view is
						// shown; starting new always uses LOCAL_GAME mode.
						engineProvider.get().getGame().advanceRound();
					}
					super.handleEvent(new AppEventSwitchView(ViewTypeCommon.QUIZ, new ViewContext()));
					return null;
				}
			} else if (event == TAKE_QUIZ_NETWORK) {
				// The cast needs the creator to be a ViewCreatorCommon; otherwise the
				// ClassCastException is caught below and sent to handleError.
				ViewCreatorCommon appViewCreator = (ViewCreatorCommon) viewCreator;
				PreferencesScreenModel psm = appViewCreator.createPreferencesScreenModel();
				MyCallback callback = appViewCreator.createRentaroCallback(psm);
				// The network game runs on the creator's single lazily built RentaroView, with a
				// new network session and the guide flag from a new preferences model.
				appViewCreator.getRentaroView().startGame(
						callback,
						scProvider.get().createNewNetworkGameSession(),
						psm.isShowMultiplayerGuide());
				return null;
			} else if (event instanceof AppEventShowReviewView) {
				AppEventShowReviewView appEvent = (AppEventShowReviewView) event;
				ViewContext viewContext = new ViewContext();
				appEvent.populate(viewContext);
				super.handleEvent(new AppEventSwitchView(ViewTypeCommon.REVIEW, viewContext));
				return null;
			} else {
				return super.handleEvent(event);
			}
		} catch (Exception e) {
			handleError(e);
		}
		return null;
	}
}
