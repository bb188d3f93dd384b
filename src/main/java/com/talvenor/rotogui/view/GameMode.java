/*
 * Game states that a ViewContext records under CURRENT_GAME_MODE_KEY.
 */
package com.talvenor.rotogui.view;

public enum GameMode {
  START_NEW, QUIZ_FINISHED
}
