/*
 * Shows learning statistics as HTML in a WebView, with an Exit button that pops the screen and, if
 * configured, a button to unlock the next level. loadContents builds the whole page from the
 * question database and game session obtained through providers, and it runs again after a
 * successful unlock so the numbers are current. The wording of the labels and closing message
 * comes from static fields that configureResources replaces for every instance. appendStats is
 * public and static so the same statistics block can be built without this screen.
 */
package com.talvenor.rotogui.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.talvenor.rotogui.R;
import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.inject.Provider;
import com.talvenor.rotomem.model.GameSessionLocal;
import com.talvenor.rotomem.model.SessionController;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.view.ViewScreens;
import com.rentaro.view.control.AndroidScreenBase;
import com.rentaro.view.control.ViewDeck;

public final class StatisticsScreen extends AndroidScreenBase
{
    /**
     * Defaults used until configureResources is called; the values are read each time a page is
     * built.
     */
    private static String questionTitle = "Questions";
    private static String answerLearningTitle = "Questions";
    private static String msgAfterStats = "Play regularly to ensure sustained learning.";

    /**
     * Changes the labels for all instances and takes effect on the next page build, not on pages
     * already loaded.
     */
    public static void configureResources(
        String questionTitleToUse,
        String answerLearningTitleToUse,
        String msgAfterStatsToUse)
    {
        questionTitle = questionTitleToUse;
        answerLearningTitle = answerLearningTitleToUse;
        msgAfterStats = msgAfterStatsToUse;
    }

    WebView webView;

    private final boolean showUnlockLevelButton;
    /**
     * Providers are resolved on every page build and unlock press rather than once, so each build
     * uses whatever instance they return at that moment.
     */
    final Provider<SessionController> scProvider;
    private final Provider<GameSessionController> gscProvider;
    final Provider<QandADb> qadbProvider;
    private final String titleTextStyleDiv;
    private final String bodyTextStyleDiv;

    public StatisticsScreen(Activity activity, ViewDeck deck,
            Provider<SessionController> scProvider,
            Provider<GameSessionController> gscProvider,
            Provider<QandADb> qadbProvider, boolean showUnlockLevelButton)
    {
        super(activity, ViewScreens.STATISTICS_SCREEN, deck);

        this.showUnlockLevelButton = showUnlockLevelButton;
        this.scProvider = scProvider;
        this.gscProvider = gscProvider;
        this.qadbProvider = qadbProvider;

        // Title text is 20px on large screens and 18px otherwise; body text is always 2px smaller,
        // giving 18px or 16px.
        int htmlTextSize = GuiConfig.INSTANCE.isLargeScreen ? 20 : 18;
        this.titleTextStyleDiv = "<div style='font-size:" + htmlTextSize + "px;color:white'>";
        this.bodyTextStyleDiv = "<div style='font-size:" + (htmlTextSize - 2) + "px;color:white'>";
    }

    @Override
    public final View createView()
    {
        View view = LayoutInflater.from(activity).inflate(
                R.layout.statistics, null);

        activity.setTitle(R.string.title_view_statistics);
        webView = (WebView) view.findViewById(R.id.webview);
        // Fully transparent, so the layout background shows through.
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Disabling the cache lets each reload show freshly generated content.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        loadContents(view);

        return view;
    }

    final void loadContents(final View view) {
        StringBuilder htmlData = new StringBuilder();
        htmlData.append("<html><body>");

        htmlData.append(this.titleTextStyleDiv);
        htmlData.append("<b>Learning Statistics</b>");
        htmlData.append("</div>");

        htmlData.append(this.bodyTextStyleDiv);

        QandADb qadb = qadbProvider.get();
        GameSessionController gscLocal = gscProvider.get();
        appendStats(qadb, gscLocal, htmlData);

        htmlData.append("<p style='border: solid 2px #ddddff; padding: 15px; color:#000000; background-color:#94b56e;'>");
        htmlData.append(msgAfterStats);
        // Contact info for support
        htmlData.append(" We welcome your feedback at ");
        htmlData.append("<a style='color: #000000' href='mailto:support@feedback.example'>support@feedback.example</a>.");

        htmlData.append("</div>");

        htmlData.append("</body></html>");

        // loadData treats its argument as URL-encoded data, so a raw '#' would begin a fragment
        // and cut off the page at the first CSS colour such as #ddddff. Escaping it as %23 keeps
        // the whole page.
        webView.loadData(htmlData.toString().replace("#", "%23"), "text/html", "en_US");

        final Button btnExit = (Button) view.findViewById(R.id.exit_button);
        btnExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // Removes this screen from the view deck, returning to the screen beneath it.
                views.pop();
            }
        });

        final Button btnUnlockLevel = (Button) view.findViewById(R.id.unlock_level_button);

        if (showUnlockLevelButton)
        {
            // Enabled only while the database is not at its last level; the click handler is
            // attached only when enabled.
            boolean enable = !qadbProvider.get().isLastLevel();
            CommonViews.enableButton(btnUnlockLevel, enable);
            if (enable) {
                btnUnlockLevel.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        SessionController sc = scProvider.get();
                        // The session controller can still refuse an unlock, so the message
                        // follows its result rather than the enable check.
                        boolean unlocked = sc.unlockNextLevel();
                        String msg = (unlocked) ? "Level " + qadbProvider.get().getCurrentLevel() + " unlocked successfully!"
                                   : "Already at the last level!";
                        if (unlocked)
                        {
                            // Rebuilds the HTML with the new level, sets the page again and
                            // re-attaches the button listeners on the same view before the
                            // confirmation message is shown.
                            loadContents(view); // reload view
                            webView.reload();
                        }
                        ReusableViews.showMessage(activity, msg);
                    }
                });
            }
        }
        else
        {
            // Hidden entirely when unlocking is not offered on this screen.
            btnUnlockLevel.setVisibility(View.GONE);
        }
    }

    public static void appendStats(QandADb qadb, GameSessionController gscLocal, StringBuilder htmlBuilder)
    {
        // Appends nothing if either input is null or spellings mode is active, so the caller's
        // page then shows only its header and closing note.
        if (qadb != null && gscLocal != null && !qadb.isSpellingsActive())
        {
            GameSessionLocal game = gscLocal.getGame();
            htmlBuilder.append("<p style='border: solid 2px #ddddff;padding: 15px; color:#000000; background-color:#94b56e;'>");
            htmlBuilder.append("Top Score: <b>").append(game.getTopScore()).append("</b> points<br>");
            htmlBuilder.append("Current Level: <b>").append(qadb.getCurrentLevel()).append("</b> ");
            // The text reaches the WebView through loadData, so %25 is decoded to a literal '%'
            // after the completion number.
            htmlBuilder.append("(<b>").append(qadb.percentCompleteLevel()).append("%25</b> Completed)<br>");

            // Counts learned meanings in question-and-answer mode and learned spellings otherwise.
            int learnedCount = qadb.isQAActive() ? qadb.getLearnedCountMeaning() : qadb.getLearnedCountSpelling();
            htmlBuilder.append(answerLearningTitle).append(" Learned: <b>");
            htmlBuilder.append(learnedCount).append("</b><br>");
            htmlBuilder.append("Unlocked ").append(questionTitle).append(": <b>");
            // size gives the unlocked entries, and getTotalSize on the next line gives all entries
            // across levels.
            htmlBuilder.append(qadb.size()).append("</b><br>");

            htmlBuilder.append("Total ").append(questionTitle);
            htmlBuilder.append(": <b>").append(qadb.getTotalSize()).append("</b><br></p>");
        }
    }
}
