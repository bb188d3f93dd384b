/*
 * Interface for playing a sound given by its resource id.
 */
package com.talvenor.rotogui.view;

public interface SoundManager {
  void playSound(int resid);

}
