/*
 * Links the Rentaro multiplayer client to this app. It supplies the proposed game, match fields
 * and preferences that the client asks for. It reacts to the client's outcomes by recording a
 * metrics event and then either finishing the subscreen or starting a network quiz. startGame
 * needs the network game's opponent and chosen game data to be set before it is called.
 */
package com.talvenor.rotogui.view;

import com.talvenor.powervocab.webservice.model.GameDataPowerVocab;
import com.talvenor.powervocab.webservice.model.GameSessionNetwork;
import com.talvenor.powervocab.webservice.model.PlayerGameDataPowerVocab;
import com.talvenor.powervocab.webservice.model.PlayerMatchFieldsPowerVocab;
import com.talvenor.rotogui.guiactions.PreferencesScreenModel;
import com.talvenor.rotomem.engine.GamePlayMode;
import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.model.QuizFixedLength;
import com.talvenor.rotomem.model.SessionController;
import com.talvenor.rotomem.qadb.QandADb;
import com.codegoogle.presento.control.AppEventHandler;
import com.rentaro.view.control.ViewContext;
import com.codegoogle.presento.events.AppEventSwitchView;
import com.google.greaze.definition.internal.utils.GreazePreconditions;
import com.rentaro.client.ads.AdsDisplay;
import com.rentaro.client.android.PreferencesModel;
import com.rentaro.client.android.RentaroCallback;
import com.rentaro.client.metrics.Metrics;
import com.rentaro.definition.Player;

class MyCallback implements
    RentaroCallback<GameDataPowerVocab, PlayerGameDataPowerVocab, PlayerMatchFieldsPowerVocab> {

  final AppEventHandler appEventHandler;
  private final QandADb qandADb;
  private final SessionController sessionController;
  private final GameSessionController ctlrGame;
  private final GameSessionNetwork game;
  private final AdsDisplay ads;
  private final Metrics metrics;
  private final PreferencesScreenModel prefHandler;

  public MyCallback(AppEventHandler appEventHandler, QandADb qandADb,
      SessionController sessCtlr, GameSessionController ctlrGame,
      GameSessionNetwork game, AdsDisplay ads, Metrics metrics,
      PreferencesScreenModel prefHandler) {
    this.appEventHandler = appEventHandler;
    this.qandADb = qandADb;
    this.sessionController = sessCtlr;
    this.ctlrGame = ctlrGame;
    this.game = game;
    this.ads = ads;
    this.metrics = metrics;
    this.prefHandler = prefHandler;
  }

  @Override
  public void exit() {
    metrics.recordEvent("Rentaro Multiplayer: Exit");
    // On a normal exit, the subscreen is finished only inside the Runnable handed to ads.show, so
    // the return happens whenever AdsDisplay runs it. The two failure exits finish at once.
    ads.show(new Runnable() {
      @Override
      public void run() {
        appEventHandler.subscreenFinished();
      }
    });
  }

  @Override
  public void exitWithFailure() {
    metrics.recordEvent("Rentaro Multiplayer: Exit With Failure");
    appEventHandler.subscreenFinished();
  }

  @Override
  public void exitAtStartGameScreen() {
    metrics.recordEvent("Rentaro Multiplayer: Exit at Start Game Screen");
    appEventHandler.subscreenFinished();
  }

  @Override
  public void startGame() {
    String playerType = "";
    Player<PlayerGameDataPowerVocab> opponent = game.getOpponent();
    // A null opponent stops here with a precondition failure, before any metric is recorded or the
    // game is started.
    GreazePreconditions.checkNotNull(opponent);
    if (opponent.isRobot()) playerType = "Robot";
    else playerType = "Human";
    metrics.recordEvent("Rentaro Multiplayer: Started Game with " + playerType);
    // The controller is switched to the network game first. Only then is the quiz view requested,
    // with the chosen entries array and NETWORK_GAME mode in its context.
    ctlrGame.startNewGameNetwork(game);
    ViewContext ctx = new ViewContext();
    GameDataPowerVocab chosenGameData = game.getChosenGameData();
    ctx.set(ViewContextKeys.SELECTED_ENTRIES_KEY, chosenGameData.getQuizEntries());
    ctx.set(ViewContextKeys.GAME_PLAY_MODE_KEY, GamePlayMode.NETWORK_GAME);
    appEventHandler.handleEvent(new AppEventSwitchView(ViewTypeCommon.QUIZ, ctx));
  }

  @Override
  public GameDataPowerVocab createGame() {
    metrics.recordEvent("Rentaro Multiplayer: Proposed Game");
    // The proposal returned to the client packs the entries of a newly created fixed-length quiz
    // together with the database's total size.
    QuizFixedLength proposedQuizSession = sessionController
      .createProposedQuizSession();
    return new GameDataPowerVocab(proposedQuizSession.getEntries().getData(), 
        qandADb.getTotalSize());
  }

  @Override
  public int getNumOpponents() {
    // Always reports exactly one opponent.
    int numHumanOpponents = 1;
    return numHumanOpponents;
  }

  @Override
  public PlayerMatchFieldsPowerVocab getPlayerMatchFields() {
    // Match fields are the current level and top score, read again on each call.
    int level = ctlrGame.getCurrentLevel();
    int topScore = ctlrGame.getGame().getTopScore();
    return new PlayerMatchFieldsPowerVocab(level, topScore);
  }

  @Override
  public PreferencesModel getPreferences() {
    // Built fresh on each call from the multiplayer-guide flag and the user name; savePreferences
    // hands a model straight back to the same preferences screen model.
    return new PreferencesModel(prefHandler.isShowMultiplayerGuide(), prefHandler.getUserName());
  }

  @Override
  public void savePreferences(PreferencesModel prefs) {
    prefHandler.savePreferences(prefs);
  }
}
