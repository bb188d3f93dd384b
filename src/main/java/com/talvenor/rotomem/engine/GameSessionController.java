/*
 * Grades answers and quizzes and keeps the current game session's score. gradeAnswer updates an
 * entry's own scores and adds the points earned to the game. gradeQuiz then adds a bonus and uses
 * the database's progress and the difficulty level to decide whether a new level unlocks or the
 * quiz continues. startNewGame replaces the session but carries its top score over, so the game
 * field changes during the controller's life.
 */
package com.talvenor.rotomem.engine;

import com.talvenor.pack.model.DifficultyLevel;
import com.talvenor.rotomem.model.AppConfig;
import com.talvenor.rotomem.model.GameSessionLocal;
import com.talvenor.rotomem.model.QandASession;
import com.talvenor.rotomem.model.Quiz;
import com.talvenor.rotomem.model.QuizGrade;
import com.talvenor.rotomem.qadb.Grade;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.qadb.QandAEntry;

import java.util.List;

/**
 * Responsible for handling all logic related to game play, scoring etc. and to
 * update score(s) on screen. Each instance keeps track of the current game
 * (round) till start of the new one.
 */
public class GameSessionController {
	protected final QandADb qadb;
	protected final AppConfig appConfig;
	protected GameSessionLocal game;

	public GameSessionController (
		QandADb qadb, 
		AppConfig appConfig,
		GameSessionLocal game) {

		this.qadb = qadb;
		this.appConfig = appConfig;
		this.game = game;
	}

	public void startNewGame(GamePlayMode gamePlayMode) {
		// The new session is built only from the old top score and the mode.
		game = new GameSessionLocal(game.getTopScore(), gamePlayMode);
	}
	
	public int getCurrentLevel() {
		return qadb.getCurrentLevel();
	}
	
	public GameSessionLocal getGame() {
		return game;
	}

	public void gradePracticeSession(QandASession session) {
		List<QandAEntry> entries = session.getResults();
		for (int i = 0; i < entries.size(); i++) {
			QandAEntry entry = entries.get(i);
			entry.updateScoresForPractice();
		}
	}

	/**
	 * Updates the entry's scores first, then adds the grade's score for the hints given to the game;
	 * zero earnings leave the game untouched.
	 */
	public void gradeAnswer(QandAEntry question, Grade grade, int numHintsGiven,
			boolean isSpellingQuiz) {
		
		question.updateScores(grade, numHintsGiven, isSpellingQuiz);
		
		int earnedScore = grade.getScore(numHintsGiven);
		if (earnedScore != 0) {
			game.addScore(earnedScore);
		}
	}

	public QuizGrade gradeQuiz(Quiz quiz, int previousTopScore) {
		DifficultyLevel difficulty = appConfig.getDifficultyLevel();
		int numCorrect = quiz.getNumCorrect();
		int numIncorrect = quiz.getNumIncorrect();
		// Net score, which can be negative: 8 correct and 2 incorrect give 6.
		int score = numCorrect - numIncorrect;
		// Read before the bonus is added below; the grade reports the bonus separately.
		int roundScore = game.getRoundScore();
		int bonus = QuizGrade.calculateBonusScore(
			numCorrect, 
			numIncorrect, 
			difficulty);
		
		game.addBonusScore(bonus);
		
		int numEntries = qadb.size();
		boolean isSpellingsGame = qadb.isSpellingsActive();
		int learnedSize = qadb.getLearnedCount(isSpellingsGame);
		// Entries not yet learned: 50 entries with 30 learned leave 20.
		int unlockedUnlearnedSize = numEntries - learnedSize;
		int percentCompleteLevel = qadb.percentCompleteLevel
			(isSpellingsGame);
				
		boolean unlockedNewLevel = difficulty
			.shouldUnlockNextLevel(score
				, unlockedUnlearnedSize
				, qadb.isLastLevel()
				, percentCompleteLevel);
		
		boolean continueQuiz = false;
		// The continue check runs only when no level unlocked, so an unlock always gives
		// continueQuiz false.
		if (!unlockedNewLevel) {
			continueQuiz = difficulty.shouldContinueQuiz(
				isSpellingsGame, 
				numCorrect, 
				score, 
				quiz.size());
		}
		
		return new QuizGrade(
			roundScore, 
			bonus, 
			unlockedNewLevel,
			previousTopScore < game.getTopScore(), 
			continueQuiz
		);
	}
}
