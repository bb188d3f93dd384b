/*
 * Builds the end-of-quiz results screen. createView starts a QuizFinishedScreenHelper, reads the
 * previous score and start time from the view context, and inflates a layout whose web view shows
 * an HTML summary of question counts, time per question, points, statistics and unlock messages.
 * Facebook and Twitter share buttons appear only for a new top score. Exit, review and continue
 * buttons delegate to the helper, and the continue button shows only when the grade allows
 * continuing; otherwise an optional cross-sell button takes its place. viewHelper is created in
 * createView, so every listener here depends on createView having run first.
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
import com.talvenor.rotomem.model.GameSessionLocal;
import com.talvenor.rotomem.model.Quiz;
import com.talvenor.rotomem.model.QuizGrade;
import com.talvenor.rotomem.model.SessionController;
import com.talvenor.rotomem.persist.DataStore;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.view.QuizFinishedScreenHelper;
import com.talvenor.rotomem.view.ViewKeys;
import com.talvenor.rotomem.view.ViewScreens;
import com.rentaro.client.ads.AdsDisplay;
import com.rentaro.client.social.facebook.FacebookConnector;
import com.rentaro.client.social.facebook.LoginButton;
import com.rentaro.client.social.twitter.SocialConnectorTwitter;
import com.rentaro.stats.Statistics;
import com.rentaro.view.control.AndroidScreenBase;
import com.rentaro.view.control.ViewDeck;

public final class QuizFinishedScreen extends AndroidScreenBase {
    final GameSessionController gsc;
    final AdsDisplay ads;
    final Statistics stats;
    
    private final QandADb qadb;
    private final SessionController sc;
    private final DataStore dataStore;
    private final String titleTextStyleDiv;
    private final String bodyTextStyleDiv;
    private int buttonStyle;

	/**
	 * Created anew in each createView; the button listeners call it, so they only work after
	 * createView.
	 */
	QuizFinishedScreenHelper viewHelper;
    
	private final View.OnClickListener continueButtonListener = new View.OnClickListener() {
		public void onClick(View v) {
			viewHelper.onContinueButtonPress();
		}
	};
	
	/**
	 * Read once per instance from the global configuration; setupCrossSellButton hides the button
	 * when this is false.
	 */
	public final boolean showCrossSell = GuiConfig.INSTANCE.showCrossSell;

    public QuizFinishedScreen(final Activity activity, final ViewDeck views, final QandADb qadb,
    		final SessionController sc, final GameSessionController gsc,
		    final AdsDisplay ads, final Statistics stats, final DataStore dataStore) {
        super(activity, ViewScreens.QUIZ_FINISHED_LOCAL_SCREEN, views);
        this.qadb = qadb;
        this.sc = sc;
        this.gsc = gsc;
        this.ads = ads;
        this.stats = stats;
        this.dataStore = dataStore;
        // Large screens use 20px titles and 18px body text, other screens 18px and 16px.
        final int textSize = GuiConfig.INSTANCE.isLargeScreen ? 20 : 18;
        this.titleTextStyleDiv = "<div style='font-size:" + textSize + "px;color:white'>";
        this.bodyTextStyleDiv = "<div style='font-size:" + (textSize - 2) + "px;color:white'>";
    }

    @Override
    public final View createView() {
        viewHelper = new QuizFinishedScreenHelper(views, viewContext, sc, gsc, dataStore);
        viewHelper.start();
        buttonStyle = GuiConfig.INSTANCE.specialButtonStyle;
        // Both values must have been stored in the view context before this screen is created,
        // since they are unboxed directly.
        final int previousScore = viewContext.get(ViewKeys.PREVIOUS_SCORE_KEY).intValue();
        final long startTime = viewContext.get(ViewKeys.START_TIME_KEY).longValue();
        return showQuizFinished(previousScore, startTime);
    }
    
    protected final View showQuizFinished(final int previousScore, final long startTime) {
        final View v = LayoutInflater.from(activity).inflate(R.layout.quiz_finished, null);
		
        activity.setTitle(R.string.title_view_quiz);
        final QuizGrade grade = viewHelper.getQuizGrade();

        final LoginButton facebookButton = (LoginButton) v.findViewById(R.id.facebook_login_button);
        final Button twitterButton = (Button) v.findViewById(R.id.twitter_button);

        // Each share click builds a new connector and posts the game's top score with the app name
        // and market link.
        if (grade.isNewTopScore()) {
            facebookButton.setVisibility(View.VISIBLE);
            facebookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    (new FacebookConnector(GuiConfig.INSTANCE.facebookAppId, activity, stats)).postScore(gsc.getGame().getTopScore(), GuiConfig.INSTANCE.appName, GuiConfig.INSTANCE.appMarketUrl);
                }
            });
            
            twitterButton.setVisibility(View.VISIBLE);
            twitterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    (new SocialConnectorTwitter(activity, stats, GuiConfig.INSTANCE.twitterConsumerKey, GuiConfig.INSTANCE.twitterConsumerSecret)).postScore(gsc.getGame().getTopScore(), GuiConfig.INSTANCE.appName, GuiConfig.INSTANCE.appMarketUrl);
                }
            });            
        } else {
            facebookButton.setVisibility(View.GONE);
            twitterButton.setVisibility(View.GONE);
        }
        
        final StringBuilder builder = new StringBuilder();
        appendPlayerResults(builder, grade, previousScore, startTime);
        // This body div wraps the statistics and unlock messages and is closed after them.
        builder.append(bodyTextStyleDiv);
        StatisticsScreen.appendStats(qadb, gsc, builder);
        appendLevelUnlockMessage(grade, builder);
        builder.append("</div>");
        showInWebView(v, builder);

        final Button exitButton = setupExitButton(v);
        final Button crossSellButton = setupCrossSellButton(v);
        setupReviewButton(v);
        setupContinueButton(v, grade, exitButton, crossSellButton);
        viewHelper.onQuizFinished();

        return v;
    }

    protected final void showInWebView(final View v, final StringBuilder builder) {
        // Appending to the builder also changes the caller's builder, so it ends with the closing
        // tags after this call.
        final String summary = "<html><body>" + builder.append("</body></html>");
        final WebView webView = (WebView) v.findViewById(R.id.webview);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // loadData treats the content as URL-encoded, where a raw # would start a fragment and cut
        // the page off at the first color such as #ddddff, hence the %23 replacement.
        webView.loadData(summary.replace("#", "%23"), "text/html", "en_US");
    }

    final protected void appendPlayerResults(final StringBuilder builder, final QuizGrade grade, final int previousScore, final long startTime) {
        final GameSessionLocal game = gsc.getGame();
        final Quiz quiz = viewHelper.getQuiz();

        builder.append(titleTextStyleDiv);
        builder.append("<b>Results</b>");
        builder.append("</div>");

        // First box: questions shown, then correct and incorrect counts, each label drawn as a
        // rounded green badge.
        builder.append(bodyTextStyleDiv).append("<p style=\"" + " border: solid 2px #ddddff;padding: 15px; background-color:#94b56e;color:#000000;" + "\"" + ">")
                .append("Quiz Questions: ").append("<b>").append(quiz.getNumShown()).append("</b>").append("<br>")
                .append("<span style='border: solid 1px #ddddff;padding-left:3px;padding-right:3px;border-radius: 15px;background-color:#016c4f;color:#ffffff;'> Correct </span>").append("<b> ").append("&nbsp;" + quiz.getNumCorrect()).append(" </b>")
                .append("<span style='border: solid 1px #ddddff;padding-left:3px;padding-right:3px;border-radius: 15px;background-color:#016c4f;color:#ffffff;'> Incorrect </span>").append("<b> ").append("&nbsp;" + quiz.getNumIncorrect()).append("</b>").append("<br>");

        final int numSkipped = quiz.getNumSkipped();
        // The skipped count appears only when at least one question was skipped.
        if (numSkipped > 0) {
            builder.append("Skipped: ").append("<b>").append(numSkipped).append("</b>").append("</p>");
        }

        // Second box: average seconds per question with one decimal, measured from the quiz start
        // time to now.
        builder.append("<p style=\"").append(" border: solid 2px #ddddff;padding: 15px; background-color:#94b56e;color:#000000;").append("\"").append(">").append(String.format("Time Per Question: <b>%.1f sec</b>", getAvgTimePerQuestionInSec(quiz.getNumShown(), startTime)))
                .append("<br>").append("<font color='black'>");

        final int score = game.getScore();
        final int bonusScore = grade.getBonusScore();
        // Earned points are derived as new score minus bonus minus previous score; for example a
        // new score of 150, previous 100 and bonus 20 shows 30 earned plus 20 bonus.
        builder.append("Points: ").append("<b>").append(score - bonusScore - previousScore).append(" </b> (Earned) + ").append("<b>").append(bonusScore).append("</b> (Bonus)").append("<br>")
                .append("Previous Score: ").append("<b>").append(previousScore).append("</b>").append(" points").append("<br>")
                .append("New Score: ").append("<b>").append(game.getScore()).append("</b>").append(" points")
                .append("</div>").append("</p>");
    }

    final protected void appendLevelUnlockMessage(final QuizGrade grade, final StringBuilder summary) {
        final boolean unlockLevel = grade.isNextLevelUnlocked();
        if (unlockLevel) {
            // Shown only when the grade reports that the next level was unlocked.
            summary.append("<p>Congratulations! you have unlocked the next level of the game.</p>");
            summary.append("</font>");
        }
        // The pack-complete message appears when every entry in the database counts as learned,
        // independently of the unlock message.
        if (qadb.getLearnedCount() == qadb.getTotalSize())
            summary.append("Congratulations! You have finished all the levels in this pack. Get additional packs through the \"Get More Word Packs\" option under Preferences.");
    }

    final protected Button setupExitButton(final View v) {
        final Button exitButton = (Button) v.findViewById(R.id.exit_button);
        exitButton.setTextAppearance(activity, buttonStyle);
        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
				// Exit waits for the ad display to run the callback, and only then does the helper
				// handle the exit.
				ads.show(new Runnable() {
					public void run() {
						viewHelper.onExitButtonPress();					
					}
           		});
            }
        });
        
        return exitButton;
    }
    
    final protected void setupReviewButton(final View v) {
        final Button reviewButton = (Button) v.findViewById(R.id.review_test_button);
        reviewButton.setTextAppearance(activity, buttonStyle);

        reviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View buttonView) {
            	// The helper reports whether the quiz had any errors; with none there is nothing
            	// to review, so a dialog says so.
            	final boolean hasErrors = viewHelper.onReviewButtonPress();
            	if(!hasErrors) {
            		ReusableViews.showMadeNoMistakesDialog(activity);
            	}
            }
        });
    }

    final protected Button setupCrossSellButton(final View v) {
        final Button crossSellButton = (Button) v.findViewById(R.id.cross_sell_button);
        
        // Returns null when cross-sell is off, which setupContinueButton checks before touching
        // the button.
        if(!showCrossSell) {
        	if (crossSellButton != null) {
                crossSellButton.setVisibility(View.GONE);
                crossSellButton.setTextAppearance(activity, buttonStyle);
            }
        	return null;
        }
        return crossSellButton;
    }

    final protected void setupContinueButton(final View v, final QuizGrade grade, final Button exitButton, final Button crossSellButton) {
        final Button contButton = (Button) v.findViewById(R.id.continue_button);
        exitButton.setVisibility(View.VISIBLE);
        // When the quiz can continue, continue takes focus and cross-sell stays hidden; otherwise
        // continue is hidden, cross-sell (if any) is shown, and exit takes focus.
        if (grade.isContinueQuiz()) {
            contButton.setOnClickListener(continueButtonListener);
            contButton.setVisibility(View.VISIBLE);
            contButton.requestFocus();
            if (crossSellButton != null) {
                crossSellButton.setVisibility(View.GONE);
                crossSellButton.setTextAppearance(activity, buttonStyle);
            }
        } else {
            contButton.setVisibility(View.GONE);
            if (crossSellButton != null) {
                crossSellButton.setVisibility(View.VISIBLE);
                crossSellButton.setOnClickListener(new CrossSellButtonListener(activity));
            }
            exitButton.requestFocus();
        }
    }

    @SuppressWarnings("javadoc")
    public static double getAvgTimePerQuestionInSec(final int numQuestions, final long startTimeInMillis) {
        // Elapsed milliseconds divided by numQuestions times 1000; for example 45000 ms over 9
        // questions gives 5.0 seconds, while 0 questions divides by zero in double arithmetic and
        // yields infinity.
        final double responseTimeMillis = System.currentTimeMillis() - startTimeInMillis;
        return responseTimeMillis / (numQuestions * 1000);
    }
}
