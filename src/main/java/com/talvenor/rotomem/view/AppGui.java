/*
 * Base for the app's screen factory. start stores the view deck, fills the avatars, calls the
 * lobby's load with the caller's callback, and starts the start-screen GUI. get maps each
 * ViewScreens constant to one of the abstract create methods that subclasses implement. It returns
 * null for any screen it does not list, and for the packs screen when packsSupported is false.
 * Adding a screen needs a constant, an abstract factory method and a branch in get.
 */
package com.talvenor.rotomem.view;

import com.talvenor.rotomem.rentaro.AvatarsWord;
import com.talvenor.pack.model.AppStore;
import com.rentaro.avatar.Avatars;
import com.rentaro.lobby.GameLobby;
import com.rentaro.view.control.ScreenBase;
import com.rentaro.view.control.ViewDeck;
import com.rentaro.view.control.ViewScreen;
import com.rentaro.view.control.ViewScreenProvider;

public abstract class AppGui implements ViewScreenProvider {

  protected final AppStore appStore;
  protected final GameLobby lobby;
  protected final Avatars avatars;
  /**
   * Read only by get, to decide whether PACKS_SCREEN yields a screen.
   */
  protected final boolean packsSupported;
  /**
   * Null until start runs, then assigned from the deck the caller passes in.
   */
  protected ViewDeck views;
  
  public AppGui(AppStore appStore, GameLobby lobby, Avatars avatars, boolean packsSupported) {
    this.appStore = appStore;
    this.lobby = lobby;
    this.avatars = avatars;
    this.packsSupported = packsSupported;
  }
  
  /**
   * The deck is stored first so that later calls from subclasses can use it. Avatars are filled
   * before the lobby load is requested. The start-screen helper is created right after load is
   * called, with the same deck and lobby.
   */
  public void start(ViewDeck views, Runnable onInitComplete) {
    this.views = views;
    AvatarsWord.populate(avatars);
    lobby.load(onInitComplete);
    GameStartScreenHelper startScreenHelper = new GameStartScreenHelper(views, lobby);
    startScreenHelper.startGui();
  }
  
  /**
   * Subclasses supply every screen below; get alone decides which factory runs for a given
   * ViewScreen.
   */
  protected abstract ScreenBase createPracticeQuestionScreen();
  protected abstract ScreenBase createPracticeAnswerScreen();
  protected abstract ScreenBase createPracticeFinishedScreen();
  
  protected abstract ScreenBase createReviewQuestionScreen();
  protected abstract ScreenBase createReviewAnswerScreen();
  protected abstract ScreenBase createReviewFinishedScreen();
  protected abstract ScreenBase createNewGameMenu();
  protected abstract ScreenBase createOptionsScreen();
  protected abstract ScreenBase createAccountView();
  protected abstract ScreenBase createStatisticsScreen();
  protected abstract ScreenBase createSettingsScreen();
  protected abstract ScreenBase createGameLobbyScreen();
  protected abstract ScreenBase createRandomMatchScreen();
  protected abstract ScreenBase createGameSummaryScreen();
  protected abstract ScreenBase createRoundResultScreen();
  protected abstract ScreenBase createFlashCardDetailsScreen();
  protected abstract ScreenBase createGameScreen();
  protected abstract ScreenBase createUserRegistrationScreen();
  protected abstract ScreenBase createLoginScreen();
  protected abstract ScreenBase createGameResultsScreen();
  protected abstract ScreenBase createShopScreen();
  protected abstract ScreenBase createChatScreen();
  protected abstract ScreenBase createPacksScreen();
  protected abstract ScreenBase createHelpScreen();
  protected abstract ScreenBase createHelpWebViewScreen();
  protected abstract ScreenBase createHelpMoreGamesScreen();
  protected abstract ScreenBase createDictionaryMasterScreen();
  protected abstract ScreenBase createDictionaryDetailsScreen();
  
  @Override
  public ScreenBase get(ViewScreen screen) {
    
    if (screen == ViewScreens.GAME_LOBBY_SCREEN) {
      return createGameLobbyScreen();
    }
    else if (screen == ViewScreens.GAME_SUMMARY_SCREEN) {
      return createGameSummaryScreen();
    }
    else if (screen == ViewScreens.ROUND_RESULT_SCREEN) {
      return createRoundResultScreen();
    }
    else if (screen == ViewScreens.FLASHCARD_DETAILS_SCREEN) {
      return createFlashCardDetailsScreen();
    }
    else if (screen == ViewScreens.GAME_SCREEN) {
      return createGameScreen();
    }
    else if (screen == ViewScreens.USER_REGISTRATION_SCREEN) {
      return createUserRegistrationScreen();
    }
    else if (screen == ViewScreens.LOGIN_SCREEN) {
      return createLoginScreen();
    }
    else if (screen == ViewScreens.RANDOM_MATCH_SCREEN) {
      return createRandomMatchScreen();
    }
    else if (screen == ViewScreens.SHOP_SCREEN) {
      return createShopScreen();
    }
    else if (screen == ViewScreens.QUIZ_FINISHED_LOCAL_SCREEN) {
      // The local quiz-finished screen is served by createGameResultsScreen.
      return createGameResultsScreen();
    }
    else if (screen == ViewScreens.PRACTICE_QUESTION_SCREEN) {
      return createPracticeQuestionScreen();
    }
    else if (screen == ViewScreens.PRACTICE_ANSWER_SCREEN) {
      return createPracticeAnswerScreen();
    }
    else if (screen == ViewScreens.PRACTICE_FINISHED_SCREEN) {
      return createPracticeFinishedScreen();
    }
    else if (screen == ViewScreens.REVIEW_QUESTION_SCREEN) {
      return createReviewQuestionScreen();
    }
    else if (screen == ViewScreens.REVIEW_ANSWER_SCREEN) {
      return createReviewAnswerScreen();
    }
    else if (screen == ViewScreens.REVIEW_FINISHED_SCREEN) {
      return createReviewFinishedScreen();
    }
    else if (screen == ViewScreens.CREATE_GAME_SCREEN) {
      // CREATE_GAME_SCREEN is served by createNewGameMenu.
      return createNewGameMenu();
    }
    else if (screen == ViewScreens.CHAT_SCREEN) {
      return createChatScreen();
    }
    else if (screen == ViewScreens.PACKS_SCREEN) {
      // With packs unsupported, the caller gets null, exactly as for an unknown screen.
      if (packsSupported) {
        return createPacksScreen();
      }
      else {
        return null;
      }
    }      
    else if (screen == ViewScreens.STATISTICS_SCREEN) {
      return createStatisticsScreen();
    }
    else if (screen == ViewScreens.SETTINGS_SCREEN) {
      return createSettingsScreen();
    }
    else if (screen == ViewScreens.OPTIONS_SCREEN) {
      return createOptionsScreen();
    }
    else if (screen == ViewScreens.ACCOUNT_SCREEN) {
      // ACCOUNT_SCREEN is served by createAccountView.
      return createAccountView();
    }
    else if (screen == ViewScreens.HELP_SCREEN) {
      return createHelpScreen();
    }
    else if (screen == ViewScreens.HELP_WEBVIEW_SCREEN) {
      return createHelpWebViewScreen();
    }
    else if (screen == ViewScreens.HELP_MORE_GAMES_SCREEN) {
      return createHelpMoreGamesScreen();
    }
    else if (screen == ViewScreens.DICTIONARY_MASTER_SCREEN) {
      return createDictionaryMasterScreen();
    }
    else if (screen == ViewScreens.DICTIONARY_DETAILS_SCREEN) {
      return createDictionaryDetailsScreen();
    }
    else {
      // The fallback for any screen not listed above; callers must handle null.
      return null;
    }
  
  }
  
}
