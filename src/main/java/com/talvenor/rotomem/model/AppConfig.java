package com.talvenor.rotomem.model;

import com.talvenor.pack.model.Defaults;
import com.talvenor.pack.model.DifficultyLevel;

public class AppConfig {

    protected PackInfo currentPack;
    protected boolean soundsEnabled;
    protected int acceptedEulaVersion;
    protected int practiceSize;
    protected DifficultyLevel difficultyLevel;

    public AppConfig() {
        // Starts on pack 0 with sounds on and 10 per practice. The -1 differs from the default
        // current EULA version 1.
        this(PackInfo.create(0), true, -1, 10, Defaults.DIFFICULTY_LEVEL);
    }

    public AppConfig(PackInfo currentPack, boolean soundsEnabled, int acceptedEulaVersion, int practiceSize, DifficultyLevel difficultyLevel) {
        this.currentPack = currentPack;
        this.soundsEnabled = soundsEnabled;
        this.acceptedEulaVersion = acceptedEulaVersion;
        this.practiceSize = practiceSize;
        this.difficultyLevel = difficultyLevel;
    }
    
    /**
     * Matches by pack id only, so two PackInfo objects with different names still count as the
     * same pack.
     */
    public boolean isCurrentPack(int packId)
    {
    	return packId == this.currentPack.getPackId();
    }

    public int getCurrentPackId() {
    	return currentPack.getPackId();
    }
    
    public PackInfo getCurrentPack() {
        return currentPack;
    }

    public boolean isSoundsEnabled() {
        return soundsEnabled;
    }

    public int getAcceptedEulaVersion() {
        return acceptedEulaVersion;
    }

    public int getPracticeSize() {
        return practiceSize;
    }

    public DifficultyLevel getDifficultyLevel() {
        return difficultyLevel;
    }

    /**
     * Returns false whatever acceptedEulaVersion holds.
     */
    public boolean needEulaAccept() {
        return false;
    }

}
