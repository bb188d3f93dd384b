/*
 * Supplies the HTML that the Rentaro results view shows for this app, reading everything from the
 * network quiz-finished presenter it was built with. appendHtmlForLocalResults reuses that
 * presenter's result, statistics and level-unlock helpers. appendHtmlForCombinedResults compares
 * this player's score with the first opponent's, writes a verdict and a side-by-side table, then
 * the same statistics. Both read the presenter's grade, previousScore, startTime and quiz fields,
 * which are set by start and by showQuizFinished before that method posts results to the Rentaro
 * view.
 */
package com.talvenor.rotogui.view;

import android.text.TextUtils;

import com.talvenor.powervocab.webservice.model.GameDataPowerVocab;
import com.talvenor.powervocab.webservice.model.PlayerGameDataPowerVocab;
import com.talvenor.powervocab.webservice.model.QuizResults;
import com.talvenor.rotomem.guiactions.StatisticsScreenModel;
import com.talvenor.rotomem.model.GameSessionLocal;
import com.rentaro.client.android.RentaroResultsCallback;
import com.rentaro.definition.GameSession;
import com.rentaro.definition.Player;

/**
 * A RentaroResultsCallback implementation for obtaining information
 * from this application that is being displayed with Rentaro results.
 */
class ResultsCallback implements RentaroResultsCallback<GameDataPowerVocab,
                                                       PlayerGameDataPowerVocab> {
  // Fields.
  final ViewPresenterQuizFinishedNetwork presenter;

  /**
   * Creates a new {@code ResultsCallback}.
   * 
   * @param presenter the presenter for {@link
   *    ViewTypeCommon#QUIZ_FINISHED_NETWORK}
   */
  ResultsCallback(ViewPresenterQuizFinishedNetwork presenter) {
    // The presenter is kept by reference and read on each callback, so the page shows whatever its
    // fields hold when Rentaro calls back.
    this.presenter = presenter;
  }

  // From RentaroResultsCallback.
  
  @Override
  public void appendHtmlForLocalResults(StringBuilder result) {
    // grade, previousScore and startTime are filled only by the network presenter's
    // showQuizFinished, so this callback depends on that method having run first.
    presenter.appendPlayerResults(result, presenter.grade, presenter.previousScore, presenter.startTime);
    result.append("<font color=\"blue\">");
    // The statistics are rebuilt from the database and session controller on each call rather than
    // cached.
    ViewPresenterStatistics.appendStats(
        StatisticsScreenModel.createStatistics(presenter.qadb,
                presenter.ctlrGameSession), result);
    presenter.appendLevelUnlockMessage(presenter.grade, result);
    result.append("</font>");
  }

  
  /**
   * Builds the page for both players: a round header, a verdict, a comparison table, then this
   * player's statistics and any unlock message.
   */
  @Override
  public void appendHtmlForCombinedResults(StringBuilder buffer,
                                           GameSession<GameDataPowerVocab,
                                           PlayerGameDataPowerVocab>
                                           gameSession) {
    // One metrics event is recorded on every call, so repeated rendering records repeated events.
    presenter.metrics.recordEvent("Rentaro Multiplayer: Declaring Results");
    String outcomeMsg;
    final int roundNo = gameSession.getRound();

    // Display round header
    buffer.append("<font size='+2'>");
    buffer.append("<b>Results after Round ").append(roundNo).append("</b>");
    buffer.append("</font>");
    buffer.append("<font size='+1'>");

    // Get opponent and his data
    Player<PlayerGameDataPowerVocab> opponent =
        gameSession.getOpponents().get(0);
    // Only the first opponent is used. A null result means that opponent has no data in the
    // current round, and the branch below treats that as a win.
    GameDataPowerVocab opponentData =
        gameSession.getCurrent().getGameData(opponent.getId());

    // Get myplayer information
    Player<PlayerGameDataPowerVocab> myPlayer = gameSession.getPlayer();

    // Get player's results for this round
    QuizResults playerResults = getResultsPlayer();
    // QuizResults.NULL is used as the opponent's results when the opponent left, so the table
    // below still gets an object to read from.
    QuizResults opponentResults = QuizResults.NULL;
    String winner = "";

    // If opponent is missing in this session, then we automatically
    // win this big match
    if (opponentData == null) {
      winner = "You won as the opponent left without completing the game.";
    } else {
      // Declare who the winner is
      opponentResults = opponentData.getResults();
      // Compares total scores, bonus included. For example, 12 against 10 gives "You won!", 10
      // against 12 gives "You lost!", and equal scores give a tie.
      if (playerResults.getScore() > opponentResults.getScore())
        winner = "You won!";
      else if (playerResults.getScore() < opponentResults.getScore())
        winner = "You lost!";
      else
        winner = "Its a tie!";
    }

    // Add the result and reason to the buffer
    buffer.append("<br><br><font color='blue'><b>")
        .append(winner).append("</b></font><br>");
    // The table is written after the verdict and before the statistics, so it sits between them on
    // the page.
    appendPlayerOpponentStats(
        buffer, myPlayer, opponent, playerResults, opponentResults);

    // Append player stats as well
    buffer.append("<font color='blue'>");
    buffer.append("<br>Your Statistics: <br>");
    ViewPresenterStatistics.appendStats(
        StatisticsScreenModel.createStatistics(presenter.qadb,
            presenter.ctlrGameSession), buffer);
    presenter.appendLevelUnlockMessage(presenter.grade, buffer);
    buffer.append("</font>");
  }

  /**
   * Combines this round's counts from the quiz and the grade's bonus with the session's running
   * score, so getScore here is the cumulative session total and not the round's points.
   */
  private QuizResults getResultsPlayer() {
    GameSessionLocal gs = presenter.ctlrGameSession.getGame();
    return new QuizResults(presenter.quiz.getNumShown(),
                           presenter.quiz.getNumCorrect(),
                           presenter.quiz.getNumIncorrect(),
                           presenter.quiz.getNumSkipped(),
                           presenter.grade.getBonusScore(),
                           gs.getScore());
  }

  /**
   * Appends information about difference in results between this player and the one we are playing against to the buffer
   */
  private void appendPlayerOpponentStats(StringBuilder buffer,
                                         Player<PlayerGameDataPowerVocab> myPlayer,
                                         Player<PlayerGameDataPowerVocab> opponent,
                                         QuizResults playerResults,
                                         QuizResults opponentResults)
  {
    // The total includes the bonus, and the Score row shows the total minus the bonus. For
    // example, a total of 50 with a bonus of 5 shows Score 45, Bonus 5 and Total 50.
    final int myResult = playerResults.getScore();
    final int opponentResult = opponentResults.getScore();
    final int myBonus = playerResults.getBonusScore();
    final int opponentBonus = opponentResults.getBonusScore();
    final int myScore = myResult-myBonus;
    final int opponentScore = opponentResult-opponentBonus;

    // The first column holds the row labels, so the header row starts with an empty cell before
    // the two player columns.
    buffer.append("<table><tr><td></td>");
    // Screen names come from other players, so they are escaped before going into the HTML.
    buffer.append("<td align='center'><b>You<br>(").append(TextUtils.htmlEncode(String.valueOf(myPlayer.getScreenName()))).append(")</b></td>");
    buffer.append("<td align='center'><b>Opponent<br>(").append(TextUtils.htmlEncode(String.valueOf(opponent.getScreenName()))).append(")</b></td>");
    buffer.append("</tr><tr><td><b>#Shown</b></td>");
    buffer.append("<td align='center'>").append(playerResults.getNumShown()).append("</td>");
    buffer.append("<td align='center'>").append(opponentResults.getNumShown()).append("</td>");
    buffer.append("</tr><tr><td><b>#Correct</b></td>");
    buffer.append("<td align='center'>").append(playerResults.getNumCorrect()).append("</td>");
    buffer.append("<td align='center'>").append(opponentResults.getNumCorrect()).append("</td>");
    // In spelling mode the Incorrect row is left out for both players, so the table keeps two
    // value columns on every row.
    if (!presenter.qadb.isSpellingsActive()) {
      buffer.append("</tr><tr><td><b>#Incorrect</b></td>");
      buffer.append("<td align='center'>").append(playerResults.getNumIncorrect()).append("</td>");
      buffer.append("<td align='center'>").append(opponentResults.getNumIncorrect()).append("</td>");
    }
    buffer.append("</tr><tr><td><b>Score</b></td>");
    buffer.append("<td align='center'>").append(myScore).append("</td>");
    buffer.append("<td align='center'>").append(opponentScore).append("</td>");
    buffer.append("</tr><tr><td><b>Bonus</b></td>");
    buffer.append("<td align='center'>").append(myBonus).append("</td>");
    buffer.append("<td align='center'>").append(opponentBonus).append("</td>");
    buffer.append("</tr><tr><td><b>Total Score</b></td>");
    buffer.append("<td align='center'>").append(myResult).append("</td>");
    buffer.append("<td align='center'>").append(opponentResult).append("</td>");
    buffer.append("</tr>");
    buffer.append("</table>");

  }
}
