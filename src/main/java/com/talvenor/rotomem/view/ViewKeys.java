/*
 * Declares the typed keys under which screens pass values to each other in a ViewContext; the type
 * parameter lets a get call return the value without a cast, as the screen helpers do when reading
 * the game, quiz or grade.
 */
package com.talvenor.rotomem.view;

import com.talvenor.rotomem.engine.GamePlayMode;
import com.talvenor.rotomem.model.QandASession;
import com.talvenor.rotomem.model.Quiz;
import com.talvenor.rotomem.model.QuizGrade;
import com.talvenor.rotomem.qadb.QandAEntry;
import com.talvenor.rotomem.rentaro.GameRound;
import com.rentaro.impl.net.TypedKey;
import com.rentaro.lobby.LobbyGame;
import com.rentaro.view.control.ViewScreen;

public final class ViewKeys {
	public static final TypedKey<LobbyGame> GAME = new TypedKey<LobbyGame>("game");
	/**
	 * Read by the round-results screen to choose between going to the game summary and popping
	 * back.
	 */
	public static final TypedKey<ViewScreen> PREVIOUS_SCREEN = new TypedKey<ViewScreen>("previousScreen");
	public static final TypedKey<QandAEntry> SELECTED_ENTRY = new TypedKey<QandAEntry>("selectedEntry");
	public static final TypedKey<Quiz> QUIZ_KEY = new TypedKey<Quiz>("quiz");
	public static final TypedKey<QuizGrade> GRADE_KEY = new TypedKey<QuizGrade>("grade");
	public static final TypedKey<GamePlayMode> GAME_PLAY_MODE_KEY = new TypedKey<GamePlayMode>("gamePlayMode");
	public static final TypedKey<Integer> PREVIOUS_SCORE_KEY = new TypedKey<Integer>("previousScore");
	public static final TypedKey<Long> START_TIME_KEY = new TypedKey<Long>("startTime");
	/**
	 * Carries the mistakes-and-unanswered session pushed to the review question screen.
	 */
	public static final TypedKey<QandASession> QA_KEY = new TypedKey<QandASession>("qa");
	public static final TypedKey<GameRound> GAME_ROUND = new TypedKey<GameRound>("gameRound");
	public static TypedKey<HelpAction> HELP_ACTION = new TypedKey<HelpAction>("helpButton");
}
