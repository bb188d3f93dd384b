/*
 * Renders a status bar as HTML inside a WebView and also writes the level into the hosting
 * Activity's title. redrawFlashCards and redrawQuiz first call showTitle, then build a markup
 * string and pass it to setText. setText loads that string as a whole page, replacing the previous
 * content. redrawQuiz uses a one-row layout for local games and a two-row you-versus-opponent
 * table for network games.
 */
package com.talvenor.rotogui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talvenor.powervocab.webservice.model.GameDataPowerVocab;
import com.talvenor.powervocab.webservice.model.PlayerGameDataPowerVocab;
import com.talvenor.powervocab.webservice.model.QuizResults;
import com.talvenor.rotogui.R;
import com.talvenor.rotomem.engine.GamePlayMode;
import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.qadb.QandADb;
import com.rentaro.mq.definition.WebMessage;

public final class InfoBar extends WebView {

  /**
   * Unlike the constructors that take attributes, this one keeps the WebView's default background
   * and cache mode.
   */
  public InfoBar(Context context) {
      super(context);
  }
  
  /**
   * The transparent background lets the layout behind the bar show through, and LOAD_NO_CACHE
   * stops loads from being served from the cache.
   */
  public InfoBar(Context context, AttributeSet attrs) {
      super(context, attrs);
      setBackgroundColor(Color.TRANSPARENT);
      getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
  }
  
  public InfoBar(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      setBackgroundColor(Color.TRANSPARENT);
      getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
  }
  
  /**
   * The title is drawn without the round number. Example: top score 40 with timeLeft "0:30" gives
   * "Top Score: 40  0:30"; a null timeLeft gives just "Top Score: 40".
   */
  public final void redrawFlashCards(QandADb qandADb, GameSessionController ctlrGame, String timeLeft) {
    showTitle(qandADb, ctlrGame, false);
    StringBuilder builder = new StringBuilder();
    builder.append("Top Score: ").append(ctlrGame.getGame().getTopScore());
    if (timeLeft != null) {
      builder.append("  ").append(timeLeft);
    }
    setText(builder.toString());
  }

  /**
   * The view's context must be an Activity, because getContext is cast to one. With drawRound set,
   * the title reads as the app title followed by ": Level 3  Round 2".
   */
  private void showTitle(QandADb qandADb, GameSessionController ctlrGame, boolean drawRound) {
    Activity activity = (Activity) getContext();
    StringBuilder builder = new StringBuilder(activity.getString(R.string.appTitle));
    builder.append(": Level ").append(qandADb.getCurrentLevel());
    if (drawRound) {
      builder.append("  Round ").append(ctlrGame.getGame().getRound());
    }
    activity.setTitle(builder.toString());
  }
  
  public final void redrawQuiz(QandADb qandADb,
      GameSessionController ctlrGame, int questionNum, String timeLeft,
      WebMessage<GameDataPowerVocab, PlayerGameDataPowerVocab, QuizResults> quizResultsMsg) {
    showTitle(qandADb, ctlrGame, true);
    int score = ctlrGame.getGame().getScore();
    GamePlayMode gamePlayMode = ctlrGame.getGame().getGamePlayMode();
    // Any other play mode throws UnsupportedOperationException carrying the mode's name; a null
    // mode throws NullPointerException at the switch.
    switch (gamePlayMode) {
      case LOCAL_GAME:
        showSinglePlayerInfo(questionNum, timeLeft, score);
        break;
      case NETWORK_GAME:
        showTwoPlayerInfo(questionNum, timeLeft, score, quizResultsMsg);
        break;
      default:
        throw new UnsupportedOperationException(gamePlayMode.toString());
    }
  }

  private void showTwoPlayerInfo(int questionNum, String timeLeft, int score,
      WebMessage<GameDataPowerVocab, PlayerGameDataPowerVocab, QuizResults> quizResultsMsg
      ) {
    // The opponent cells read "Not Available" when either the message or its QuizResults payload
    // is null.
    QuizResults quizResults = quizResultsMsg == null ? null : quizResultsMsg.getMessage();
    StringBuilder builder = new StringBuilder();
    // loadData treats the markup as URL-encoded, so "%25" becomes a percent sign and the table is
    // 100% wide.
    builder.append("<table style='font-size:12px' width='100%25'>");
    builder.append("<tr style='font-size:12px'><td><b>You:</b></td><td>Question: ")
      .append(questionNum)
      .append("</td><td>Score: ")
      .append(score)
      .append("</td>");
    builder.append("<td rowspan=2 colspan=1 style='font-size:28px;vertical-align:top;text-align:right'>");
    if (timeLeft != null) builder.append(timeLeft);
    builder.append("</td></tr>");
    
    builder.append("<tr style='font-size:12px'><td><b>Opp:</b></td>");
    builder.append("<td>");
    if (quizResults != null) {
      builder.append("Question: ").append(quizResults.getNumShown());
    } else builder.append("Not Available");
    builder.append("</td>");
    builder.append("<td>");
    if (quizResults != null) {
      builder.append("Score: ").append(quizResults.getScore());
    } else builder.append("Not Available");
    builder.append("</td></tr>");
    builder.append("</table>");
    setText(builder.toString());
  }

  private void showSinglePlayerInfo(int questionNum, String timeLeft, int score) {
    StringBuilder builder = new StringBuilder();
    builder.append("<table width='100%25'><tr>");
    builder.append("<td>Question: ").append(questionNum);
    builder.append("</td><td>Score: ").append(score);
    builder.append("</td><td style='text-align:right'>");
    if (timeLeft != null) builder.append("Time left: ").append(timeLeft);
    builder.append("</td></tr></table>");
    setText(builder.toString());
  }

  /**
   * The third argument is loadData's encoding parameter.
   */
  protected final void setText(String text) {
    loadData("<html><body>" + text + "</body></html>", "text/html", "en_US");
  }
}
