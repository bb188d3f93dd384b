/*
 * Drives one local quiz turn on the game screen. The constructor captures the game, its state
 * machine, the quiz, the session's play mode and scores, and the start time before any answer is
 * given. During play, grades and hint requests go to the current quiz entry and the state machine.
 * showQuizFinished then grades the quiz against the top score captured at the start, passes the
 * grade and the session score to the state machine, and replaces the game screen with a result
 * screen that carries this snapshot.
 */
package com.talvenor.rotomem.view;

import com.talvenor.rotomem.engine.GamePlayMode;
import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.model.GameSessionLocal;
import com.talvenor.rotomem.model.Quiz;
import com.talvenor.rotomem.model.QuizEntry;
import com.talvenor.rotomem.model.QuizGrade;
import com.talvenor.rotomem.qadb.Grade;
import com.talvenor.rotomem.rentaro.GameRound;
import com.talvenor.rotomem.rentaro.GameStateMachineWord;
import com.rentaro.lobby.LobbyGame;
import com.rentaro.view.control.ViewContext;
import com.rentaro.view.control.ViewDeck;
import com.rentaro.view.control.ViewScreen;

public final class GameScreenHelper {

    private final ViewDeck views;
    private final GameSessionController gsc;
    private final LobbyGame game;
    private final GameStateMachineWord stateMachine;
    private final Quiz quiz;
    private final GamePlayMode gamePlayMode;
    /**
     * Captured once in the constructor, so grading and the result screen work with the scores from
     * before this turn, not the live session values.
     */
    private final int previousScore;
    private final int previousTopScore;
    /**
     * Wall-clock milliseconds at construction, handed to the next screen as the turn's start time.
     */
    private final long startTime;

    public GameScreenHelper(final ViewDeck views,
            final ViewContext viewContext, final GameSessionController gsc) {
        this.views = views;
        this.gsc = gsc;
        this.game = viewContext.get(ViewKeys.GAME);
        this.stateMachine = (GameStateMachineWord) game.getStateMachine();

        // A quiz supplied in the context takes precedence; the state machine's quiz is used only
        // when none was given.
        Quiz quizTemp = viewContext.get(ViewKeys.QUIZ_KEY);
        this.quiz = quizTemp != null ? quizTemp : stateMachine.getQuiz();

        GameSessionLocal session = gsc.getGame();
        gamePlayMode = session.getGamePlayMode();
        previousScore = session.getScore();
        previousTopScore = session.getTopScore();
        startTime = System.currentTimeMillis();
    }

    public final Quiz getQuiz() {
        return quiz;
    }

    /**
     * Reads the question and the number of hints used for the current entry, then reports them
     * with the grade to the state machine.
     */
    public final void advanceToNextEntry(final Grade grade) {
        QuizEntry current = quiz.getCurrent();
        String question = current.getEntry().getQuestion();
        int numHintsGiven = current.getNumHintsGiven();
        stateMachine
                .onLocalGameNextEntry(question, grade, numHintsGiven);
    }

    public final void onHintButtonPress() {
        QuizEntry current = quiz.getCurrent();
        // Asking for a hint when none remain does nothing.
        if (current.hasMoreHints()) {
            current.nextHint();
        }
    }

    public final String getAllHintsAsHtml() {
        return quiz.getCurrent().getAllHints();
    }

    public final boolean hasMoreHints() {
        return quiz.getCurrent().hasMoreHints();
    }

    /**
     * Ends the quiz without grading it or changing screens, unlike showQuizFinished.
     */
    public final void finish() {
        quiz.end();
    }

    public final void showQuizFinished() {
        quiz.end();

        // Grade the quiz
        QuizGrade quizGrade = gsc.gradeQuiz(quiz, previousTopScore);

        // Prepare ViewContext for next screen
        ViewContext context = new ViewContext();
        // The context carries everything the result screens need, including the score from before
        // this turn and the screen the user came from.
        context.add(ViewKeys.GAME_PLAY_MODE_KEY, gamePlayMode);
        context.add(ViewKeys.QUIZ_KEY, quiz);
        context.add(ViewKeys.GRADE_KEY, quizGrade);
        context.add(ViewKeys.PREVIOUS_SCORE_KEY, previousScore);
        context.add(ViewKeys.START_TIME_KEY, startTime);
        context.add(ViewKeys.GAME, game);
        context.add(ViewKeys.PREVIOUS_SCREEN, ViewScreens.GAME_SCREEN);
        // The current round is read before the state machine is told the turn is complete, so the
        // context holds the round as it was when the quiz ended.
        GameRound currentRound = stateMachine.getGameData().getCurrentRound();
        context.add(ViewKeys.GAME_ROUND, currentRound);

        // Update state machine and display next GUI
        stateMachine.onLocalGameTurnCompleted(quizGrade, gsc.getGame().getScore());
        // Network games go to the round result screen and local games to the local finished
        // screen. replace is used rather than push, so the result screen takes the game screen's
        // place.
        ViewScreen screenToPush = stateMachine.getGameData().getGameMode().isNetworkPlay() ?
                ViewScreens.ROUND_RESULT_SCREEN : ViewScreens.QUIZ_FINISHED_LOCAL_SCREEN;
        views.replace(screenToPush, context);
    }
}
