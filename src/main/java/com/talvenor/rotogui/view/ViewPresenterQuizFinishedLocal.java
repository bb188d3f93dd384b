/*
 * Shows the end-of-quiz screen for a local game. start reads the quiz, grade, play mode, previous
 * score and start time from the ViewContext and passes them to showQuizFinished. That method sets
 * the layout, unlocks the next level if it was earned, writes an HTML summary into a WebView,
 * wires the buttons and saves the quiz entries through an event. The protected append helpers are
 * also called by ResultsCallback for the network subclass, so their markup must also fit inside
 * the HTML that callback builds.
 */
package com.talvenor.rotogui.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.talvenor.rotogui.R;
import com.talvenor.rotomem.engine.GamePlayMode;
import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.guiactions.StatisticsScreenModel;
import com.talvenor.rotomem.model.GameSessionLocal;
import com.talvenor.rotomem.model.Quiz;
import com.talvenor.rotomem.model.QuizGrade;
import com.talvenor.rotomem.model.SessionController;
import com.talvenor.rotomem.qadb.QandADb;
import com.codegoogle.presento.control.AppEventHandler;
import com.rentaro.view.control.ViewContext;
import com.codegoogle.presento.control.ViewPresenter;
import com.codegoogle.presento.control.ViewType;
import com.rentaro.client.ads.AdsDisplay;
import com.rentaro.client.metrics.Metrics;
import com.rentaro.client.social.facebook.FacebookConnector;
import com.rentaro.client.social.facebook.LoginButton;
import com.rentaro.client.social.twitter.SocialConnectorTwitter;
import com.rentaro.stats.Statistics;

/**
 * A presenter for displaying the {@link ViewTypeCommon#QUIZ_FINISHED_LOCAL} interface.
 */
public class ViewPresenterQuizFinishedLocal implements ViewPresenter {
  // Fields.
  private GamePlayMode gamePlayMode;

  /**
   * The quiz that was finished.
   */
  protected Quiz quiz;

  /**
   * Cross-sell to other games
   */
  
  public final boolean showCrossSell = GuiConfig.INSTANCE.showCrossSell;

  // A listener for when the user want to continue the quiz.
  protected final OnClickListener continueButtonListener;

  // Objects needed to handle application events, show quiz and update history.
  protected final Activity activity;
  protected final AppEventHandler appEventHandler;
  protected final QandADb qadb;
  protected final SessionController sc;
  protected final GameSessionController ctlrGameSession;
  /**
   * Used by the exit button, which shows an ad before leaving the screen.
   */
  final AdsDisplay ads;
 
  /**
   * Not used in this class. ResultsCallback records events through it for the network subclass.
   */
  protected final Metrics metrics;

  /**
   * Constructs a new {@code ViewPresenterQuizFinishedLocal}.
   * 
   * @param activity the activity in which the view is to be shown
   * @param appEventHandler the application event handler
   * @param qadb the service for database access
   * @param sc the service for managing game session state
   */
  
  public ViewPresenterQuizFinishedLocal(Activity activity,
                                        AppEventHandler appEventHandler,
                                        QandADb qadb,
                                        SessionController sc,
                                        GameSessionController ctlrGameSession,
                                        AdsDisplay ads,
                                        Metrics metrics
                                        ) {
    this.activity = activity;
    this.appEventHandler = appEventHandler;
    this.qadb = qadb;
    this.sc = sc;
    this.ctlrGameSession = ctlrGameSession;
    // Created once and reused each time setupContinueButton wires the continue button.
    continueButtonListener = new ContinueButtonListener(this);
    this.ads = ads;
    this.metrics = metrics;
  }

  // From ViewPresenter.
  
  @Override
  public ViewType getViewType() {
    return ViewTypeCommon.QUIZ_FINISHED_LOCAL;
  }

  
  @Override
  public void handleBackButton() {
    // Back leaves the screen right away, without the ad that the exit button shows first.
    appEventHandler.subscreenFinished();
  }

  
  @Override
  public boolean handleMenu(MenuItem item) {
    // Help shows a dialog and still returns false. Only quit reports the item as handled.
    if (item.getItemId() == R.id.help) {
      ReusableViews.showHelpDialog(activity, ViewTypeCommon.QUIZ);
    } else if (item.getItemId() == R.id.quit) {
      appEventHandler.subscreenFinished();
      return true;
    }
    return false;
  }

  
  @Override
  public void start(ViewContext startupContext) {
    // quiz must be set before showQuizFinished, because the results text and the entry save both
    // read it. intValue and longValue throw a NullPointerException if the previous score or the
    // start time is missing from the context.
    quiz = startupContext.get(ViewContextKeys.QUIZ_KEY);
    QuizGrade grade = startupContext.get(ViewContextKeys.GRADE_KEY);
    gamePlayMode = startupContext.get(ViewContextKeys.GAME_PLAY_MODE_KEY);
    showQuizFinished(grade,
        startupContext.get(
            ViewContextKeys.PREVIOUS_SCORE_KEY).intValue(),
        startupContext.get(ViewContextKeys.START_TIME_KEY).longValue());
  }

  
  @Override
  public void stop() {}

  // Other methods.

  protected void showQuizFinished(final QuizGrade grade,
                                  final int previousScore,
                                  final long startTime) {
    
    // The layout must be set first, because every findViewById below looks up views in it.
    activity.setContentView(R.layout.quizfinished);
    activity.setTitle(R.string.quiz_finished_title);

    // The level is unlocked in the session controller before any text is written.
    // appendLevelUnlockMessage later checks the same grade flag to add its message.
    if (grade.isNextLevelUnlocked())
      sc.unlockNextLevel();
    
    /**
     * Facebook and twitter posting
     */
    LoginButton facebookLoginB = (LoginButton) activity.findViewById(R.id.buttonFacebookLogin);
    Button twitterPostB = (Button) activity.findViewById(R.id.buttonTwitterPost);

    // The share buttons appear only for a new top score. They post the game's top score read when
    // clicked, not this round's points.
    if(grade.isNewTopScore()) {
      facebookLoginB.setVisibility(View.VISIBLE);
      facebookLoginB.setOnClickListener(new OnClickListener() {
        
        @Override
        public void onClick(View v) {
          // A new connector is created on every click and is not kept.
          FacebookConnector socialConnector =
              new FacebookConnector(GuiConfig.INSTANCE.facebookAppId, 
                                    activity, Statistics.getInstance());
          socialConnector.postScore(
              ctlrGameSession.getGame().getTopScore(), 
              GuiConfig.INSTANCE.gameName, 
              GuiConfig.INSTANCE.gameMarketUrl);
        }
      });
      
      twitterPostB.setVisibility(View.VISIBLE);
      twitterPostB.setOnClickListener(new OnClickListener() {
        
        @Override
        public void onClick(View v) {
          SocialConnectorTwitter socialConnector =
              new SocialConnectorTwitter(activity,
                                         Statistics.getInstance(),
                                         GuiConfig.INSTANCE.twitterConsumerKey, 
                                         GuiConfig.INSTANCE.twitterConsumerSecret);
          socialConnector.postScore(ctlrGameSession.getGame().getTopScore(), 
                                    GuiConfig.INSTANCE.gameName,
                                    GuiConfig.INSTANCE.gameMarketUrl);
        }
      });
      
    } else {
      facebookLoginB.setVisibility(View.GONE);
      twitterPostB.setVisibility(View.GONE);
    }

    // Order of the page: round results, statistics in black, the unlock or completion message,
    // then the closing font tag.
    StringBuilder content = new StringBuilder();
    appendPlayerResults(content, grade, previousScore, startTime);
    content.append("<font color=\"black\">");
    ViewPresenterStatistics.appendStats(
        StatisticsScreenModel.createStatistics(qadb,
            ctlrGameSession), content);
    appendLevelUnlockMessage(grade, content);
    // showInWebView appends the closing body and html tags to this same builder.
    showInWebView(content.append("</font>"));

    // Exit and cross-sell are set up first, because setupContinueButton decides which of them is
    // visible and focused.
    final Button exitButton = setupExitButton();
    final Button crossSellButton = setupCrossSellButton();
    setupReviewButton();
    setupContinueButton(grade, exitButton, crossSellButton);
    // The quiz entries are saved on every finish, whatever the outcome.
    appEventHandler.handleEvent(new AppEventSaveEntryList(
        quiz.getEntries()));
  }

  protected void showInWebView(StringBuilder content) {
    // The builder passed in is changed in place, because the closing tags are appended to it.
    String htmlString =
        "<html><body>" + content.append("</body></html>");

    WebView webView = (WebView) activity.findViewById(R.id.webview);
    // A fully transparent colour, so the layout background shows through the page.
    webView.setBackgroundColor(Color.TRANSPARENT);
    // LOAD_NO_CACHE makes the WebView load from the network only and skip its cache.
    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    webView.loadData(htmlString, "text/html", "en_US");
  }

  /**
   * Writes the round header, the question counts, the time per question and a points breakdown.
   */
  protected void appendPlayerResults(StringBuilder content, QuizGrade grade,
      final int previousScore, final long startTime) {
    // Get Result message
    GameSessionLocal gs = ctlrGameSession.getGame();
    content.append("<font size='+2'>");
    content.append("<b>Results after Round ")
        .append(gs.getRound())
        .append("</b>");
    content.append("</font>");

    content.append("<font size='+1'>");
    content.append("<p>Quiz Questions: <b>").append(quiz.getNumShown())
        .append("</b><br>");
    content.append("Correct: <b>").append(quiz.getNumCorrect())
        .append("</b>, Incorrect: <b>");
    content.append(quiz.getNumIncorrect()).append("</b><br>");
    int skipped = quiz.getNumSkipped();
    // The Skipped line is written only when at least one question was skipped.
    if(skipped>0)
      content.append("Skipped: <b>").append(skipped).append("</b><br>");
    // For example, 45 seconds elapsed over 15 shown questions gives "3.0 sec".
    content.append(String.format("Time Per Question: <b>%.1f sec</b>",
        getAvgTimePerQuestionInSec(quiz.getNumShown(), startTime)));

    content.append("<font color='blue'>");

    final int score = gs.getScore();
    final int bonus = grade.getBonusScore();
    // The earned points are the new total minus the bonus and the previous total. For example, a
    // new score of 120 with a bonus of 5 and a previous score of 100 shows 15 earned plus 5 bonus.
    content.append("<p>Points: <b>").append(score - bonus - previousScore).
      append(" </b> (Earned)").
      append(" + <b>").append(bonus).append("</b>").
      append(" (Bonus)");
    content.append("<br>Previous Score: <b>").append(previousScore).append("</b> points");
    content.append("<br>New Score: <b>").append(gs.getScore()).append("</b> points<p>");
    content.append("</font>");
    
  }

  protected void appendLevelUnlockMessage(QuizGrade grade, StringBuilder content) {
    if (grade.isNextLevelUnlocked()) {
      content.append(
            "<p>Congratulations! you have unlocked the next level of the game.</p>");
      content.append("</font>");      
    }
    // This check is separate from the unlock check, so both messages can appear together.
    if(qadb.getLearnedCount()==qadb.getTotalSize())
      content.append("Congratulations! You have finished all the levels in this pack. " +
      		"Get additional packs through the \"Get More Word Packs\" option under Preferences.");
  }

  /**
   * Returns the button so that setupContinueButton can set its visibility and focus.
   */
  protected Button setupExitButton() {

    Button button = (Button) activity.findViewById(R.id.quiz_finished_exit_button);
    button.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Leave the screen once the ad has been shown.
        ads.show(new Runnable() {
          @Override
          public void run() {
            appEventHandler.subscreenFinished();
          }
        });
      }
    });
    return button;

  }

  protected void setupReviewButton() {
    Button reviewMistakes = (Button) activity.findViewById(R.id.test_mistakes_button);
    reviewMistakes.setOnClickListener(new ReviewTestListener(
        activity, appEventHandler, quiz));
  }
 
  /**
   * Returns null when cross-selling is turned off, and callers check for null before using the
   * button.
   */
  protected Button setupCrossSellButton() {
    Button button = (Button) activity.findViewById(R.id.cross_sell_button);
    if (showCrossSell == false) {
      // The layout may not contain this button, so it is checked for null before it is hidden.
      if (button != null)
        button.setVisibility(View.GONE);
      button = null;
    }
    return button;
  }

  /**
   * The exit button is always shown. isContinueQuiz decides whether the continue button or the
   * cross-sell button appears, and focus goes to continue or to exit.
   */
  protected void setupContinueButton(QuizGrade grade, Button exitButton, Button crossSellButton) {
    Button continueButton = (Button) activity.findViewById(
        R.id.quiz_finished_continue_button);
    exitButton.setVisibility(View.VISIBLE);
    
    // Decide which button to show, the continue- or the exit-button.
    if (grade.isContinueQuiz()) {
      continueButton.setOnClickListener(continueButtonListener);
      continueButton.setVisibility(View.VISIBLE);
      continueButton.requestFocus();
      if(crossSellButton != null)
        crossSellButton.setVisibility(View.GONE);
    } else {
      continueButton.setVisibility(View.GONE);
      if(crossSellButton != null) {
        crossSellButton.setVisibility(View.VISIBLE);
        crossSellButton.setOnClickListener(
            new CrossSellButtonListener(activity));        
      }
      exitButton.requestFocus();
    }
  }

  /**
   * Continues the quiz, i.e. shows another round.
   */
  public void continueQuiz() {
    // Uses the play mode stored by start, so the next round runs in the same mode.
    appEventHandler.handleEvent(
        new AppEventShowQuiz(gamePlayMode, false));
  }

  /**
   * The elapsed time is measured up to this call, so a later call gives a larger value. With zero
   * questions shown the double division does not throw; it gives infinity, or NaN if no time has
   * passed.
   */
  public static double getAvgTimePerQuestionInSec(int numShown, long startTime) {
    final long elapsedMillis = (System.currentTimeMillis() - startTime);
    return (double)elapsedMillis / (double)(numShown*1000);
  }
}
