/*
 * Shows the learner's statistics as generated HTML inside a WebView. The page is built from
 * StatisticsScreenModel data, together with an OK button wired to the exit listener and an
 * optional button for unlocking the next level. start sets the layout and then calls loadContents,
 * which rebuilds the whole page and the button states. After a successful unlock the page is
 * reloaded. Static title and message strings, shared by all instances, can be replaced through
 * configureResources.
 */
package com.talvenor.rotogui.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.talvenor.rotogui.R;
import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.guiactions.StatisticsDataObject;
import com.talvenor.rotomem.guiactions.StatisticsScreenModel;
import com.talvenor.rotomem.model.SessionController;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.inject.Provider;
import com.rentaro.view.control.ViewContext;
import com.codegoogle.presento.control.ViewPresenter;
import com.codegoogle.presento.control.ViewType;

/**
 * Statistics handler.
 *
 */
public final class ViewPresenterStatistics implements ViewPresenter {
  /**
   * These statics are shared by every instance; configureResources replaces them, and only pages
   * built after that call reflect the new values.
   */
  private static String questionTitle = "Questions";
  private static String answerLearningTitle = "Questions";
  private static String msgAfterStats =
      "Play regularly to ensure sustained learning.";

  public static void configureResources(String questionTitle,
      String answerLearningTitle, String msgAfterStats) {
    ViewPresenterStatistics.questionTitle = questionTitle;
    ViewPresenterStatistics.answerLearningTitle = answerLearningTitle;
    ViewPresenterStatistics.msgAfterStats = msgAfterStats;
  }

  final Activity activity;
  private final View.OnClickListener exitListener;
  final StatisticsScreenModel screenHandler;
  private final UnlockLevelListener unlockLevelListener;

  public ViewPresenterStatistics(Activity activity,
      Provider<SessionController> sessionControllerProvider,
      Provider<GameSessionController> gameSessionControllerProvider,
      Provider<QandADb> qandADbProvider,
      View.OnClickListener exitListener, boolean offerLevels) {
    this.activity = activity;
    this.exitListener = exitListener;
    this.unlockLevelListener = new UnlockLevelListener();
    this.screenHandler = new StatisticsScreenModel(sessionControllerProvider,
        gameSessionControllerProvider, qandADbProvider, offerLevels);
  }

  public final void start(ViewContext context) {
    activity.setContentView(R.layout.point_of_success);
    activity.setTitle(R.string.stats);
    loadContents();
  }

  public final void stop() {
  }

  /**
   * Each call rebuilds the full page and the button wiring from fresh statistics, so it can be
   * repeated after an unlock.
   */
  final void loadContents() {
    StringBuilder sb = new StringBuilder();
    sb.append("<html><body>");
    sb.append("<font size='+1' color='Blue'><p>");
    StatisticsDataObject stats = screenHandler.getStatistics();
    appendStats(stats, sb);
    sb.append("<p>").append(msgAfterStats);
    sb.append(" We welcome your feedback at ");
    sb.append("<a href=\"mailto:support@helpdesk.example\">support@helpdesk.example</a>.");
    sb.append("</font>").append("</body></html>");
    WebView wv = (WebView) activity.findViewById(R.id.stats_web);
    // A fully transparent color, so the layout's background shows behind the page.
    wv.setBackgroundColor(Color.TRANSPARENT);
    WebSettings ws = wv.getSettings();
    ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
    // Without base64, loadData treats the content as percent-encoded, so the "%25" written in
    // appendStats is shown as "%".
    wv.loadData(sb.toString(), "text/html", "en_US");

    Button okBtn = (Button) activity.findViewById(R.id.stats_ok_btn);
    okBtn.setOnClickListener(exitListener);

    Button levelBtn = (Button) activity.findViewById(R.id.stats_adv_level_btn);
    // The level button is hidden when the model does not offer it, shown disabled when unlocking
    // is not possible, and gets a click listener only when it is enabled.
    if (screenHandler.showUnlockLevelButton()) {
      boolean enable = screenHandler.isUnlockLevelButtonEnabled();
      levelBtn.setEnabled(enable);
      if (enable) {
        levelBtn.setOnClickListener(unlockLevelListener);
      }
    } else {
      levelBtn.setVisibility(View.GONE);
    }
  }

  /**
   * Appends nothing when stats is null; otherwise it adds lines for top score, level with
   * percentage, learned count, unlocked count and total count, each value in bold.
   */
  public static void appendStats(StatisticsDataObject stats,
      StringBuilder sb) {
    if (stats != null) {
      sb.append("Top Score: <b>").append(stats.getTopScore());
      sb.append("</b> points").append("<br>");
      sb.append("Current Level: <b>").append(stats.getCurrentLevel());
      sb.append("</b> ");
      sb.append("(<b>").append(stats.getPercentLevelCompleted()).append("%25</b> Completed)");
      sb.append("<br>");
      int defs = stats.getNumberOfDefinitionsLearned();
      int spellings = stats.getNumberOfSpellingsLearned();
      // A negative definitions count selects the spellings count instead; for example defs -1 and
      // spellings 12 give 12.
      int whatsLearned = defs < 0 ? spellings : defs;
      sb.append(answerLearningTitle).append(" Learned: <b>");
      sb.append(whatsLearned);
      sb.append("</b>").append("<br>");
      sb.append("Unlocked ").append(questionTitle).append(": <b>");
      sb.append(stats.getNumberOfUnlockedWords());
      sb.append("</b>").append("<br>");
      sb.append("Total ").append(questionTitle);
      sb.append(": <b>");
      sb.append(stats.getNumberOfTotalWords());
      sb.append("</b>").append("<br>");
    }
  }

  public ViewType getViewType() {
    return ViewTypeCommon.STATISTICS;
  }

  public void handleBackButton() {
    // The back button acts like pressing OK, passing a null view to the exit listener.
    this.exitListener.onClick(null);
  }

  public boolean handleMenu(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.help:
        ReusableViews.showHelpDialog(activity, ViewTypeCommon.STATISTICS);
        break;
      default:
        break;
    }
    // Returns false whether or not the help dialog was shown.
    return false;
  }

  private final class UnlockLevelListener implements View.OnClickListener {
    public final void onClick(View v) {
      // The level is read after the unlock, so the message names the level that was just unlocked.
      boolean result = screenHandler.unlockNextLevel();
      String msg =
          result ? "Level "
              + screenHandler.getStatistics().getCurrentLevel()
              + " unlocked successfully!" : "Already at the last level!";
      if (result) {
        // Reload the statistics so that the newly unlocked level is shown.
        loadContents();
      }
      ReusableViews.showMessage(activity, msg);
    }
  }
}
