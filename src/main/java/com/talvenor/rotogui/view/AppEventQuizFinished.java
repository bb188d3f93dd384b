/*
 * Carries the result of a finished quiz (play mode, quiz, grade, earlier score and start time) as
 * an application event. populateContext copies these values into a ViewContext under the keys in
 * ViewContextKeys, where the next view can read them.
 */
package com.talvenor.rotogui.view;

import com.talvenor.rotomem.engine.GamePlayMode;
import com.talvenor.rotomem.model.Quiz;
import com.talvenor.rotomem.model.QuizGrade;
import com.talvenor.rotomem.control.AppEvent;
import com.rentaro.view.control.ViewContext;

public final class AppEventQuizFinished extends AppEvent<Object> {
  private final GamePlayMode gamePlayMode;
  private final Quiz quiz;
  private final QuizGrade grade;
  private final int previousScore;
  private final long startTime;

  public AppEventQuizFinished(GamePlayMode gamePlayMode, Quiz quiz,
      QuizGrade grade, int previousScore, long startTime) {
    super("Quiz Finished");
    this.gamePlayMode = gamePlayMode;
    this.quiz = quiz;
    this.grade = grade;
    this.previousScore = previousScore;
    this.startTime = startTime;
  }
  
  public final GamePlayMode getGamePlayMode() {
    return gamePlayMode;
  }

  public final void populateContext(ViewContext context) {
    context.set(ViewContextKeys.GAME_PLAY_MODE_KEY, gamePlayMode);
    context.set(ViewContextKeys.QUIZ_KEY, quiz);
    context.set(ViewContextKeys.GRADE_KEY, grade);
    context.set(ViewContextKeys.PREVIOUS_SCORE_KEY, previousScore);
    context.set(ViewContextKeys.START_TIME_KEY, startTime);
    // Only network games get the QUIZ_FINISHED game mode; for a local game, the current-game-mode
    // entry in the context is left untouched.
    if (gamePlayMode == GamePlayMode.NETWORK_GAME) {
      context.set(ViewContextKeys.CURRENT_GAME_MODE_KEY, GameMode.QUIZ_FINISHED);
    }
  }
}
