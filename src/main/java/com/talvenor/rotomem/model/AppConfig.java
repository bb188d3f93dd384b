/*
 * Holds the user settings: current pack, sound, accepted EULA version, practice size, difficulty,
 * multiplayer and startup flags, and user name. The no-argument and five-argument constructors
 * chain into the full constructor and fill the remaining values from Defaults or fixed true
 * values. Fields are protected so AppConfigMutable can copy and change them, while this class has
 * no setters.
 */
package com.talvenor.rotomem.model;

import com.talvenor.pack.model.Defaults;
import com.talvenor.pack.model.DifficultyLevel;

public class AppConfig {

    protected PackInfo currentPack;
    protected boolean soundsEnabled;
    protected int acceptedEulaVersion;
    protected int practiceSize;
    protected DifficultyLevel difficultyLevel;
    protected boolean showMultiplayerGuide;
    protected boolean singlePlayerMode;
    protected boolean welcomeAtStartup;
    protected String userName;

    public AppConfig() {
        // Defaults: the Defaults pack id, sounds on, and -1 as the accepted EULA version, which
        // differs from the flag's initial value 1, so a first acceptCurrentEula call records a
        // change.
        this(PackInfo.create(Defaults.PACK_ID), true, -1, Defaults.PRACTICE_SIZE, Defaults.DIFFICULTY_LEVEL);
    }

    public AppConfig(PackInfo currentPack, boolean soundsEnabled, int acceptedEulaVersion, int practiceSize, DifficultyLevel difficultyLevel) {
        // The multiplayer guide, single-player mode and welcome-at-startup flags all start as
        // true, and the user name comes from Defaults.getUserName(1).
        this(currentPack, soundsEnabled, true, true, acceptedEulaVersion, true, Defaults.getUserName(1), practiceSize, difficultyLevel);
    }

    public AppConfig(PackInfo currentPack, boolean soundsEnabled, boolean showMultiplayerGuide, boolean singlePlayerMode, int acceptedEulaVersion,
            boolean welcomeAtStartup, String userName, int practiceSize, DifficultyLevel difficultyLevel) {
        this.currentPack = currentPack;
        this.soundsEnabled = soundsEnabled;
        this.acceptedEulaVersion = acceptedEulaVersion;
        this.practiceSize = practiceSize;
        this.difficultyLevel = difficultyLevel;
        this.showMultiplayerGuide = showMultiplayerGuide;
        this.singlePlayerMode = singlePlayerMode;
        this.welcomeAtStartup = welcomeAtStartup;
        this.userName = userName;
    }
    
    public boolean isCurrentPack(int packId)
    {
    	// Compares pack ids only; the display name plays no part.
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

    public boolean isShowMultiplayerGuide() {
        return showMultiplayerGuide;
    }

    public boolean isSinglePlayerMode() {
        return singlePlayerMode;
    }

    public boolean isWelcomeAtStartup() {
        return welcomeAtStartup;
    }

    public String getUserName() {
        return userName;
    }

    public boolean needEulaAccept() {
        // Returns false whatever acceptedEulaVersion holds.
        return false;
    }

}
