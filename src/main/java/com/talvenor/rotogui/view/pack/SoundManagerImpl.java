package com.talvenor.rotogui.view.pack;

import com.talvenor.rotogui.view.SoundManager;

/** Sound manager implementation which do nothing.**/
public class SoundManagerImpl implements SoundManager {
    /**
     * Does nothing, so sound requests from this screen have no effect.
     */
    @Override
    public void playSound(int sound) {
    }
}
