/*
 * Base presenter for a flash-card session that moves one Q&A session through three layouts:
 * question, answer and finished. start takes the session from the view context and shows the
 * current question; the button listeners then call showAnswer, goToNextQuestion and
 * handleBackButton, which move the session's cursor and redraw. The screenMode field decides what
 * Back does and whether Previous is enabled, so each show method sets it first. Reaching the end
 * grades the session, shows ads and posts a save event; subclasses supply the view type and the
 * finish title.
 */
package com.talvenor.rotogui.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.talvenor.rotogui.R;
import com.talvenor.rotomem.ads.AdsManager;
import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.model.QandASession;
import com.talvenor.rotomem.model.SessionController;
import com.talvenor.rotomem.model.SpeechEngine;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.qadb.QandAEntry;
import com.codegoogle.presento.control.AppEventHandler;
import com.rentaro.view.control.ViewContext;
import com.codegoogle.presento.control.ViewPresenter;
import com.codegoogle.presento.control.ViewType;
import com.rentaro.client.metrics.Metrics;

public abstract class ViewPresenterFlashCard implements ViewPresenter {

	/**
	 * Sentinel whose -1 values make switchScreenMode change neither layout nor title; in this
	 * mode, as in the finished mode, Back does nothing.
	 */
	protected static final ScreenMode SCREEN_MODE_INVISIBLE = 
		new ScreenMode(-1, -1);
	
	protected static final ScreenMode SCREEN_MODE_QUESTION = 
	   new ScreenMode(R.string.appTitle, R.layout.screen_question);
	
	protected static final ScreenMode SCREEN_MODE_ANSWER = 
	   new ScreenMode(R.string.appTitle, R.layout.screen_answer);

	protected static final ScreenMode SCREEN_MODE_FINISHED = 
	   new ScreenMode(R.string.appTitle, R.layout.screen_finished);
	
	protected final Activity activity;

	protected final AppEventHandler appEventHandler;

	protected final QandADb qadb;
	
	protected final SessionController sessionController;
	
	protected final GameSessionController engine;

	final SpeechEngine speechEngine;

	protected final AdsManager adsManager;

	protected final Metrics metrics;
	
	protected final SpeakListener speakButtonListener;
	
	protected final NextButtonListener nextButtonListener;
	
	protected final PreviousButtonListener previousButtonListener;
	
	protected final AnswerButtonListener answerButtonListener;
	
	/**
	 * Compared by identity with the mode constants in handleBackButton and setupPreviousButton, so
	 * only those shared instances should be assigned.
	 */
	protected ScreenMode screenMode;
	
	/**
	 * Set in start; every show method dereferences it, so none of them may run before start.
	 */
	protected QandASession qa;

	/**
	 * Question counter text passed to the info bar; showAnswer reuses whatever showQuestion or
	 * goToPreviousAnswer last set, and the finished screen clears it to null.
	 */
	protected String statusMessage;

	private final FlashCardRenderer flashCardRenderer;
	
	public ViewPresenterFlashCard(
			Activity activity,
			AppEventHandler appEventHandler, 
			QandADb qandADb,
			SessionController sessionController,
			GameSessionController practiceEngine,
			SpeechEngine speechEngine,
			AdsManager adsManager,
			Metrics metrics) {
		this.activity = activity;
		this.appEventHandler = appEventHandler;
		this.qadb = qandADb;
		this.sessionController = sessionController;
		this.engine = practiceEngine;
		this.speechEngine = speechEngine;
		this.adsManager = adsManager;
		this.metrics = metrics;
		// Without a speech engine there is no speak listener; showQuestion checks speechEngine
		// first and hides the button, so the null listener is never attached.
		this.speakButtonListener = (speechEngine == null) ? null : new SpeakListener(this);
		this.nextButtonListener = new NextButtonListener(this);
		this.previousButtonListener = new PreviousButtonListener(this);
		this.answerButtonListener = new AnswerButtonListener(this);
		// Starts invisible so Back pressed before the first question is ignored.
		this.screenMode = SCREEN_MODE_INVISIBLE;
		this.flashCardRenderer = new FlashCardRenderer();
	}

	@Override
	public void start(ViewContext viewContext) {
		// Stored before showQuestion, which reads the session at once.
		this.qa = viewContext.get(ViewContextKeys.QA_KEY);
		showQuestion();
	}

	@Override
	public void stop() {
	}

	/**
	 * Records the mode before touching views because setupPreviousButton and handleBackButton read
	 * it; setContentView replaces the whole layout, so each show method reattaches its listeners
	 * after switching.
	 */
	private void switchScreenMode(ScreenMode mode) {
		this.screenMode = mode;
		if (mode.contentViewId != -1) {
			activity.setContentView(screenMode.contentViewId);
		}
		if (mode.title != -1) {
			activity.setTitle(screenMode.title);
		}
	}

	protected void showQuestion() {
		switchScreenMode(SCREEN_MODE_QUESTION);

		// Built from the session's displayable index and size, e.g. index 3 of 10 gives "Question:
		// 3/10".
		statusMessage = "Question: " + qa.getCurrentIndexDisplayable() + "/" + qa.size();
		QandAEntry qentry = qa.getCurrent();

		((InfoBar)activity.findViewById(R.id.navBar)).redrawFlashCards(qadb, engine, statusMessage);

		// An empty paragraph for spacing, then the question in blue at a relative size from
		// GuiConfig, e.g. a size of 3 gives size="+3".
		StringBuilder htmlBuf = new StringBuilder();
		htmlBuf.append("<p> </p><p><font size=\"+").append(GuiConfig.INSTANCE.questionFontSize).append
				("\" color=\"blue\">");
		htmlBuf.append(qentry.getQuestionAsHtml());
		htmlBuf.append("</font></p>");
		// Adds the pronunciation information below the question
		// if - and only if - available

      /*
            Question
            (pronunciation)
       */
		if (qentry.hasPronunciation()) {
			htmlBuf.append("<br><font color=\"Axolotl\" size=\"+1\">");
			htmlBuf.append(qentry.getPronunciationAsHtml());
	        htmlBuf.append("</font>");
		}
		WebView webView = (WebView)activity.findViewById(R.id.webviewQuestion);
		// Transparent so the layout's background shows behind the question.
		webView.setBackgroundColor(Color.TRANSPARENT);
		
		// Disables caching
		WebSettings settings = webView.getSettings(); 
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
	    // The null base URL gives the HTML no base for resolving relative links; the string is
	    // declared as UTF-8 text/html.
	    webView.loadDataWithBaseURL(null, htmlBuf.toString(), "text/html", "utf-8", null);
	    
	    Button buttonShowAnswer = (Button)activity.findViewById(R.id.buttonShowAnswer);
	    buttonShowAnswer.setOnClickListener(answerButtonListener);
	    
	    // Called after the mode switch so it sees SCREEN_MODE_QUESTION and can disable Previous on
	    // the first entry.
	    setupPreviousButton();
	    
		Button buttonSpeakQuestion = (Button)activity.findViewById(R.id.buttonSpeak);
        if (speechEngine != null && speechEngine.isSpeechEnabled()) {

	    	buttonSpeakQuestion.setVisibility(View.VISIBLE);
	    	buttonSpeakQuestion.setOnClickListener(speakButtonListener);
        } else {   
        	buttonSpeakQuestion.setVisibility(View.GONE);
        }
        
        // Focus on Show Answer lets a key or trackball user press it without navigating first.
        buttonShowAnswer.requestFocus();
	}

	protected void showAnswer() {
		switchScreenMode(SCREEN_MODE_ANSWER);
		QandAEntry qentry = qa.getCurrent();

		((InfoBar)activity.findViewById(R.id.navBar)).redrawFlashCards(qadb, engine, statusMessage);

		// Renders the full entry into the whole window's view tree, passing on the database's
		// word-game flag.
		flashCardRenderer.renderFullEntry(activity.getWindow().getDecorView(), qentry, qadb.isWordGame());
	    
	    Button buttonNext = (Button)activity.findViewById(R.id.buttonNextQuestion);
	    buttonNext.setOnClickListener(nextButtonListener);
	    // In answer mode Previous stays enabled even on the first entry, since Back from an answer
	    // redisplays its question.
	    setupPreviousButton();
		buttonNext.requestFocus();
	}

	private void setupPreviousButton() {
		Button buttonPrevious = (Button)activity.findViewById(R.id.buttonPreviousQuestion);
	    
	    // Disabled only on the first entry's question, where goToPreviousAnswer would do nothing;
	    // at entry 1 in answer mode it stays enabled.
	    if (qa.atStart() && screenMode == SCREEN_MODE_QUESTION) {
	    	buttonPrevious.setEnabled(false);
	    } else {
		    buttonPrevious.setEnabled(true);
		    buttonPrevious.setOnClickListener(previousButtonListener);
	    }
	}

	/**
	 * The mode switch loads the finished layout before its views are looked up, and grading runs
	 * before the info bar redraw that is passed the engine.
	 */
	protected void showQandASessionFinished() {
		switchScreenMode(SCREEN_MODE_FINISHED);
		
		// Cleared since no question is current on the finished screen.
		statusMessage = null;
		
		engine.gradePracticeSession(qa);
		
		((InfoBar)activity.findViewById(R.id.navBar)).redrawFlashCards(qadb, engine, statusMessage);
		
		TextView textFinishedMessage = (TextView)activity.findViewById(R.id.textFinishedMessage);
		textFinishedMessage.setText(getFinishScreenTitle());
		
		adsManager.showAds(metrics, null);

		Button repeatButton = (Button)activity.findViewById(R.id.buttonRepeat);
		// A new Repeat listener each time the session finishes; it resets the session and shows
		// the question again.
		repeatButton.setOnClickListener(new RepeatButtonListener(this));
		
		Button buttonReturnToMainMenu = (Button)activity.findViewById(R.id.buttonReturnToMainMenu);
		// Returning to the menu goes through the app event handler, not through this presenter.
		buttonReturnToMainMenu.setOnClickListener(new ReturnToMainMenuButtonListener(appEventHandler));
		
		buttonReturnToMainMenu.requestFocus();
		
		// save the work
		appEventHandler.handleEvent(new AppEventSaveEntryList(qa.getEntries()));
	}

	@Override
	public void handleBackButton() {
		// Back steps from answer to question and from question to the previous answer; any other
		// mode ignores it.
		if (screenMode == SCREEN_MODE_QUESTION) {
			goToPreviousAnswer();
		} else if (screenMode == SCREEN_MODE_ANSWER) {
			showQuestion();
		}
	}

	/**
	 * Moves back one entry and shows its answer, not its question; at the first entry it does
	 * nothing. The counter is rebuilt here because showAnswer does not rebuild it.
	 */
	private void goToPreviousAnswer() {
		if (!qa.atStart()) {
			qa.backwards();
			statusMessage = "Question: " + qa.getCurrentIndexDisplayable() + "/" + qa.size();
			showAnswer();
		}
	}	

	/**
	 * After the last entry this ends the session instead of moving, e.g. Next on entry 10 of 10
	 * shows the finished screen.
	 */
	protected void goToNextQuestion() {
		if (qa.hasMoreElements()) {
			qa.forward();
			showQuestion();
		} else {
			showQandASessionFinished();
		}
	}

	@Override
	public abstract ViewType getViewType();
	
	protected abstract String getFinishScreenTitle();

	@Override
	public boolean handleMenu(MenuItem menuItem) {
		boolean handled;
		if (menuItem.getItemId() == R.id.menuHelp) {
			ReusableViews.showHelpDialog(activity, getViewType());
			handled = true;

		} else
		if (menuItem.getItemId() == R.id.menuExit) {
			// Exiting grades the session before closing the subscreen, as reaching the end does,
			// but posts no save event and shows no ads.
			engine.gradePracticeSession(qa);
			appEventHandler.subscreenFinished();
			handled = true;
		} else {
			handled = false;
		}
		return handled;
	}
	
}
