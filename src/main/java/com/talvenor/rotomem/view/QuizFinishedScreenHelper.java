package com.talvenor.rotomem.view;

import com.talvenor.rotomem.engine.GamePlayMode;
import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.model.QandASession;
import com.talvenor.rotomem.model.Quiz;
import com.talvenor.rotomem.model.QuizGrade;
import com.talvenor.rotomem.model.SessionController;
import com.talvenor.rotomem.persist.DataStore;
import com.talvenor.rotomem.persist.PackConfig;
import com.rentaro.lobby.LobbyGame;
import com.rentaro.view.control.ViewContext;
import com.rentaro.view.control.ViewDeck;

/**
 * Contains pure business logic behind the "quiz finished" screen.
 */
public final class QuizFinishedScreenHelper {
	private final Quiz quiz;
	private final GamePlayMode gamePlayMode;
	private final DataStore dataStore;
	private final ViewContext viewContext;
	private final ViewDeck views;
	private final SessionController sc;
	private final GameSessionController gsc;

	public QuizFinishedScreenHelper(
			ViewDeck views,
			ViewContext viewContext,
			SessionController sc,
			GameSessionController gsc,
			DataStore dataStore) {
		this.views = views;
		this.viewContext = viewContext;
		this.sc = sc;
		this.gsc = gsc;
		this.dataStore = dataStore;
		// Quiz and play mode are read once here, while the grade is read from the context on every
		// call.
		this.quiz = viewContext.get(ViewKeys.QUIZ_KEY);
		this.gamePlayMode = viewContext.get(ViewKeys.GAME_PLAY_MODE_KEY);
	}
	
	/**
	 * Unlocks the next level only when the grade stored in the view context says so; otherwise
	 * nothing changes.
	 */
	public final void start() {
		if (getQuizGrade().isNextLevelUnlocked()) {
			sc.unlockNextLevel();
		}
	}
	
	public final Quiz getQuiz() {
		return quiz;
	}

	public final GamePlayMode getGamePlayMode() {
		return gamePlayMode;
	}

	public final QuizGrade getQuizGrade() {
		return viewContext.get(ViewKeys.GRADE_KEY);
	}

	/** @return false in case there are no questions to review */
	public final boolean onReviewButtonPress() {
		// An empty review session pushes no screen and returns false, leaving the caller to tell
		// the user.
		final QandASession reviewSession = quiz.getMistakesAndUnansweredEntries();
		if (reviewSession.isEmpty()) {
			return false;
		} else {
			views.push(
					ViewScreens.REVIEW_QUESTION_SCREEN,
					new ViewContext(ViewKeys.QA_KEY, reviewSession));
			return true;
		}
	}
	
	public final void onContinueButtonPress() {
		// move the game on to the next round, with the next quiz
		final Quiz nextQuiz = sc.continueQuizSession();
		
		// The game is read from this screen's context before the deck is popped, then handed to
		// the new game screen with the next quiz.
		LobbyGame game = viewContext.get(ViewKeys.GAME);
		// Popping back to the lobby first means leaving the game screen returns to the lobby.
		views.popUntil(ViewScreens.GAME_LOBBY_SCREEN, false);
		views.push(ViewScreens.GAME_SCREEN, new ViewContext(ViewKeys.GAME, game).add(ViewKeys.QUIZ_KEY, nextQuiz));
	}

	public final void onExitButtonPress() {
		views.popUntil(ViewScreens.GAME_LOBBY_SCREEN);
	}

	public final void onQuizFinished() {
		// Builds the save record from the quiz entries and persists it.
		final PackConfig stats = sc.getSaveRecord(quiz.getEntries());
		dataStore.save(stats);
	}

}
