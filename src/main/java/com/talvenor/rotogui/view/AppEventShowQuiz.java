/*
 * Application event that asks for the quiz view; it carries the play mode and a flag telling
 * whether a new quiz is to be started, both fixed at construction.
 */
package com.talvenor.rotogui.view;

import com.talvenor.rotomem.engine.GamePlayMode;
import com.talvenor.rotomem.control.AppEvent;

public class AppEventShowQuiz extends AppEvent<Object> {
  private final GamePlayMode gamePlayMode;
  private final boolean startNew;
  
  public AppEventShowQuiz(GamePlayMode gamePlayMode, boolean startNew) {
    super("Show Quiz Question Based");
    this.gamePlayMode = gamePlayMode;
    this.startNew = startNew;
  }
  
  public GamePlayMode getGamePlayMode() {
    return gamePlayMode;
  }
  
  public boolean isStartNew() {
    return startNew;
  }
}
