/*
 * Typed keys under which views store and read shared values in a ViewContext; each key pairs a
 * string name with the type of value kept under it.
 */
package com.talvenor.rotogui.view;

import com.talvenor.rotomem.engine.GamePlayMode;
import com.talvenor.rotomem.model.QandASession;
import com.talvenor.rotomem.model.Quiz;
import com.talvenor.rotomem.model.QuizGrade;
import com.rentaro.impl.net.TypedKey;

public final class ViewContextKeys {
  public static final TypedKey<Quiz> QUIZ_KEY = new TypedKey<Quiz>("quiz");
  public static final TypedKey<GamePlayMode> GAME_PLAY_MODE_KEY = new TypedKey<GamePlayMode>("gamePlayMode");
  public static final TypedKey<Integer> PREVIOUS_SCORE_KEY = new TypedKey<Integer>("previousScore");
  public static final TypedKey<Long> START_TIME_KEY = new TypedKey<Long>("startTime");
  public static final TypedKey<QuizGrade> GRADE_KEY = new TypedKey<QuizGrade>("gradeKey");
  public static final TypedKey<QandASession> QA_KEY = new TypedKey<QandASession>("qa");
  /**
   * Stored as an int array; MyCallback.startGame fills it from the chosen game data's quiz
   * entries.
   */
  public static final TypedKey<int[]> SELECTED_ENTRIES_KEY = new TypedKey<int[]>("selectedEntries");
  public static final TypedKey<GameMode> CURRENT_GAME_MODE_KEY = new TypedKey<GameMode>("currentGameMode");
}
