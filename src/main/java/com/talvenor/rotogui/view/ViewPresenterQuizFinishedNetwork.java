package com.talvenor.rotogui.view;

import android.app.Activity;

import com.talvenor.powervocab.webservice.model.GameDataPowerVocab;
import com.talvenor.powervocab.webservice.model.GameSessionNetwork;
import com.talvenor.powervocab.webservice.model.PlayerGameDataPowerVocab;
import com.talvenor.powervocab.webservice.model.PlayerMatchFieldsPowerVocab;
import com.talvenor.rotogui.guiactions.PreferencesScreenModel;
import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.model.QuizGrade;
import com.talvenor.rotomem.model.SessionController;
import com.talvenor.rotomem.qadb.QandADb;
import com.codegoogle.presento.control.AppEventHandler;
import com.codegoogle.presento.control.ViewType;
import com.rentaro.client.ads.AdsDisplay;
import com.rentaro.client.android.RentaroView;
import com.rentaro.client.metrics.Metrics;
import com.rentaro.definition.GameSession;

/**
 * A presenter for {@link ViewTypeCommon#QUIZ_FINISHED_NETWORK}.
 */
public final class ViewPresenterQuizFinishedNetwork
    extends ViewPresenterQuizFinishedLocal {

  // Fields.
  private final ResultsCallback resultsCallback;
  private final MyCallback rentaroCallback;
    
  private final
  RentaroView<GameDataPowerVocab, PlayerGameDataPowerVocab, PlayerMatchFieldsPowerVocab> rentaroView;
  /**
   * These are stored for ResultsCallback, which rebuilds the local results later. They stay unset
   * until showQuizFinished runs.
   */
  QuizGrade grade;
  int previousScore;
  long startTime;

  /**
   * Creates a new {@code ViewPresenterQuizFinishedNetwork}.
   * 
   * @param activity the activity in which the view is to be shown
   * @param appEventHandler the application event handler
   * @param qadb the service for accessing the data fundament
   * @param sc the service for accessing the state
   */
  public ViewPresenterQuizFinishedNetwork(Activity activity,
                                          AppEventHandler appEventHandler,
                                          QandADb qadb,
                                          SessionController sc,
                                          GameSessionController ctlrGameSession,
                                          GameSessionNetwork gsn,
                                          AdsDisplay ads, 
                                          Metrics metrics,
                                 RentaroView<GameDataPowerVocab, PlayerGameDataPowerVocab, PlayerMatchFieldsPowerVocab> rentaroView,
                                 String selectedMatchId,
                                 PreferencesScreenModel psm) {
    // The continue listener built by the superclass is unused here, because this screen's content
    // comes from postResults.
    super(activity, appEventHandler, qadb, sc, ctlrGameSession, ads, metrics);
    this.rentaroView = rentaroView;
    this.resultsCallback = new ResultsCallback(this);
    this.rentaroCallback =
        new MyCallback(appEventHandler,
            qadb,
            sc,
            ctlrGameSession,
            gsn,
            ads, metrics, psm);
  }

  // From ViewPresenterQuizFinishedLocal.
  
  @Override
  public final ViewType getViewType() {
    return ViewTypeCommon.QUIZ_FINISHED_NETWORK;
  }

  /**
   * Unlike the local version, this sets no layout and builds no HTML itself. The display comes
   * from rentaroView through resultsCallback.
   */
  @Override
  protected final void showQuizFinished(final QuizGrade grade,
                                  final int previousScore,
                                  final long startTime) {
    // These must be assigned before postResults, whose callback reads them.
    this.grade = grade;
    this.previousScore = previousScore;
    this.startTime = startTime;
    if (grade.isNextLevelUnlocked())
      sc.unlockNextLevel();
    // The game must hold a network session here.
    GameSession<GameDataPowerVocab, PlayerGameDataPowerVocab>
    gameSession = ctlrGameSession.getGame().getGameSessionNetwork().getGameSession();
    rentaroView.postResults(rentaroCallback, resultsCallback, gameSession);
    // Entries are saved after the results are posted, as on the local screen.
    appEventHandler.handleEvent(new AppEventSaveEntryList(quiz.getEntries()));
  }
}
