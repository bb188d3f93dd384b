/*
 * Abstract base for quiz-screen presenters. start reads the Quiz from the view context and
 * snapshots the game's mode, score, top score and start time. It then registers the quiz event
 * listener, inflates the subclass's layout and wires the buttons. Subclasses supply the layout id
 * and gradeAnswer, and must set skipButtonListener and nextButtonListener before start, because
 * start attaches them. In network games, advanceToNextEntry posts the player's running results to
 * the opponent and keeps the returned message, which updateInfoBar passes to the InfoBar.
 * Finishing ends the quiz, grades it against the top score captured at start, and sends an
 * AppEventQuizFinished.
 */
package com.talvenor.rotogui.view;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvenor.rotogui.R;
import com.talvenor.powervocab.webservice.model.GameDataPowerVocab;
import com.talvenor.powervocab.webservice.model.GameSessionNetwork;
import com.talvenor.powervocab.webservice.model.PlayerGameDataPowerVocab;
import com.talvenor.powervocab.webservice.model.QuizResults;
import com.talvenor.rotomem.engine.GamePlayMode;
import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.model.GameSessionLocal;
import com.talvenor.rotomem.model.Quiz;
import com.talvenor.rotomem.model.QuizEntry;
import com.talvenor.rotomem.model.QuizGrade;
import com.talvenor.rotomem.model.SessionController;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.rentaro.RentaroClient;
import com.codegoogle.presento.control.AppEventHandler;
import com.rentaro.view.control.ViewContext;
import com.codegoogle.presento.control.ViewPresenter;
import com.codegoogle.presento.control.ViewType;
import com.google.greaze.definition.rest.Id;
import com.rentaro.mq.definition.WebMessage;
import com.rentaro.mq.definition.WebMessageType;

/**
 * The <code>ViewPresenter</code> implementation for the Quiz Screen, where
 * all questions are processed.
 *
 */
public	 abstract 	 class    ViewPresenterQuiz implements ViewPresenter
{
	public TextView hint;

	/**
	 * Taken from the game at each start; advanceToNextEntry checks it for network play.
	 */
	protected GamePlayMode 		gamePlayMode;
	protected final   Activity    		activity;
	protected final RentaroClient rentaroClient;
	protected final AppEventHandler appEventHandler;
	protected final 		QuizEventListenerImpl 	quizEventListener;

	public Quiz			quiz;
	/**
	 * Written by QuizEventListenerImpl on DISPLAY_MESSAGE and drawn by updateInfoBar.
	 */
	String				extraStatusMessage;
    /**
     * startTime, previousScore and previousTopScore are captured at start, before this quiz
     * changes the game, and feed grading and the finished event.
     */
    protected   long               startTime;
    protected int previousScore; 
    protected int previousTopScore;
    protected final QandADb qadb;
    protected final SessionController sc;
    protected final GameSessionController ctlrGameSession;
    
	/** The Button used to Skip to the next question. */
	public 		Button      	skipButton;
	/** The Button used to go to the next question. */
	public 		Button      	nextButton;

	/** The question view. Subclasses can modify. */
	protected   TextView 		question;

	/**
	 * Attached to the buttons in start; a listener still null at that point leaves its button with
	 * no click handler.
	 */
	protected View.OnClickListener 	skipButtonListener;
	protected View.OnClickListener 	nextButtonListener;

	/** Button used to show the next hint. */
	public 		Button      	hintButton;
	
	public ViewPresenterQuiz(final Activity activity, final AppEventHandler appEventHandler,
			final QandADb qadb, final SessionController sc, final GameSessionController ctlrGameSession, 
			final RentaroClient rentaroClient)
	{
		this.activity               = activity;
		this.appEventHandler        = appEventHandler;
		this.qadb 					= qadb;
		this.sc 					= sc;
		this.ctlrGameSession        = ctlrGameSession;
		this.rentaroClient			= rentaroClient;
		// A single listener is created per presenter and registered on each quiz handed to start.
		quizEventListener = new QuizEventListenerImpl(this);
	}

	/**
	 * Volatile, so a value written here on one thread is visible to a thread that later calls
	 * updateInfoBar.
	 */
	protected volatile WebMessage<GameDataPowerVocab, PlayerGameDataPowerVocab, QuizResults> message;
	
	@Override
	public	 void			start(ViewContext viewContext)
	{
		quiz = viewContext.get(ViewContextKeys.QUIZ_KEY);
		// Cleared so the info bar of a new quiz does not show a message from a previous one.
		message = null;
		final GameSessionLocal game = ctlrGameSession.getGame();
		this.gamePlayMode = game.getGamePlayMode();
		previousScore = game.getScore();
		previousTopScore = game.getTopScore();
		startTime = System.currentTimeMillis();
		
		quiz.setListener(quizEventListener);
		final int contentRid = getContentViewId();
		activity.setContentView(contentRid);
		activity.setTitle(getViewType().getTitle());

		question = (TextView) activity.findViewById(R.id.Question);
		
		nextButton = (Button) activity.findViewById(R.id.NextButton);
		nextButton.setOnClickListener(nextButtonListener);
		
		skipButton = (Button) activity.findViewById(R.id.SkipButton);
		skipButton.setOnClickListener(skipButtonListener);
		
		hint = (TextView) activity.findViewById(R.id.HintTopRow);
		hintButton = (Button) activity.findViewById(R.id.QuizHintButton);
		// The hint button is optional in the layout, so its absence is tolerated.
		if (hintButton != null)
		{
			if (quiz.hasHints())
			{
				hintButton.setVisibility(View.VISIBLE);
				hintButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public 	 void 	onClick(View v)
					{
						showNextHint();
					}});
				hintButton.setEnabled(true);
			}
			else
			{
				hintButton.setVisibility(View.GONE);
			}
		}
	}

	protected abstract void 		gradeAnswer();   
	
	protected abstract int getContentViewId();

	/**
	 * Does nothing unless the game is a network game. Otherwise it sends the current results from
	 * the player to the opponent in the current session and replaces message with the result of
	 * the async post.
	 */
	public void advanceToNextEntry()
	{			
		if (gamePlayMode == GamePlayMode.NETWORK_GAME)
		{
			final GameSessionNetwork gsn = ctlrGameSession
					.getGame().getGameSessionNetwork();
			final Id recipientId = gsn.getOpponent().getId();
			final Id senderId = gsn.getPlayer().getId();
			final Id convoid = gsn.getGameSession().getCurrent().getId();
			final QuizResults quizResults = getResultsPlayer();
			final WebMessage<GameDataPowerVocab,PlayerGameDataPowerVocab,QuizResults>
			    newWebMsg = WebMessage.create(recipientId, 
			    		senderId, convoid, WebMessageType.DATA, quizResults);
			message = rentaroClient.postAndRetrieveMessagesAsync(newWebMsg);
			
		}
	}
	
	/**
	 * Builds the results from the quiz's shown, correct, incorrect and skipped counters plus the
	 * game's current score.
	 */
	private QuizResults getResultsPlayer()
	{		
		final GameSessionLocal game = ctlrGameSession.getGame();		
		return new QuizResults(quiz.getNumShown(), quiz.getNumCorrect(),
				quiz.getNumIncorrect(), quiz.getNumSkipped(),
				0, game.getScore());
	}

	@Override public void 	stop()
	{
		// Ending the quiz on stop means leaving the screen closes it even when it was not
		// finished.
		quiz.end();
	}
	
	/*
	 * GUI-handling methods:
	 */

	protected void showQuestion()
	{
		updateInfoBar();
	}

	/**
	 * Call this to move to Quiz Finished Screen. Ends and grades the quiz first.
	 */
	public void showQuizFinished()
	{
		// The quiz is ended before grading, so the grade and the event see its final state.
		quiz.end();
		
		// Grades against the top score from before this quiz started, not the current one.
		QuizGrade grade = ctlrGameSession.gradeQuiz(quiz, previousTopScore);
		
		AppEventQuizFinished event = new AppEventQuizFinished
				(gamePlayMode, quiz, grade, previousScore, startTime);
		
		appEventHandler.handleEvent(event);		
	}

	@Override
	public	 void				handleBackButton()
	{
		// nothing by default
	}

	final void updateInfoBar()
	{
		// Looked up on each redraw; the cast assumes the layout includes an InfoBar with
		// R.id.InfoBar.
		final InfoBar infoBar = (InfoBar) activity.findViewById(R.id.InfoBar);
		infoBar.redrawQuiz(qadb, ctlrGameSession, quiz.getCurrentIndexDisplayable(), extraStatusMessage, message);
	}

	// ---------------------
	//  Hints

	public 		String		getHintTitleLine()
	{
		// Prefix placed before the hint text; empty by default, and subclasses may override it.
		return "";
	}

	/**
	 * Reveals one more hint if any remain and shows all revealed hints after the title line. The
	 * button is then disabled once none remain. For example, with one hint left, nextHint reveals
	 * it, hasMoreHints becomes false and the button is disabled.
	 */
	public 		void		  showNextHint()
	{
		QuizEntry entry = quiz.getCurrent();
		if (entry.hasMoreHints())
		{
			entry.nextHint();
			hint.setText(getHintTitleLine() + entry.getAllHints());
		}
		hintButton.setEnabled(entry.hasMoreHints());
	}

	@Override public ViewType		getViewType()
	{
		return ViewTypeCommon.QUIZ;
	}

	/**
	 * Returns true only for the finish item. The help item shows its dialog and then falls through
	 * to false.
	 */
	@Override public boolean		handleMenu(MenuItem which)
	{
		if (which.getItemId() == R.id.MainHelpMenu)
		{
			ReusableViews.showHelpDialog(activity, ViewTypeCommon.QUIZ);
		}
		else if (which.getItemId() == R.id.MainFinishQuizMenu)
		{
			// The current answer is graded before finishing so it counts in the final grade.
			gradeAnswer(); 
			
			showQuizFinished();
			return true;
		}
		return false;
	}

}
