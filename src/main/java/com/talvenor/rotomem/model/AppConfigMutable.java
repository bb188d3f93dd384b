/*
 * Editable copy of AppConfig that records, setting by setting, whether a setter really changed a
 * value, so callers can test isChanged() and save only when needed. It is built with create(),
 * reloaded with init(), and reset with clearChanged() once changes are handled. Each setter
 * compares old and new values and raises a flag only on a real difference, while singlePlayerMode
 * and welcomeAtStartup are stored with no flag at all. setCurrentPack also keeps the pack it
 * replaced.
 */
package com.talvenor.rotomem.model;

import com.talvenor.pack.model.DifficultyLevel;
import com.rentaro.common.utils.MyStrings;

public final class AppConfigMutable extends AppConfig {

    /**
     * Each flag is raised by its setter and lowered by clearChanged or by a dedicated clear
     * method, and isChanged() ORs all six.
     */
    private boolean currentPackIdChanged = false;
    private boolean soundsEnabledChanged = false;
    /**
     * Set only when setCurrentPack switches to another id; neither init nor clearChanged resets
     * it.
     */
    private PackInfo previousPack = null;
    private boolean acceptedEulaChanged = false;
    private boolean practiceSizeChanged = false;
    private boolean difficultyLevelChanged = false;
    private boolean preferencesChanged = false;

    /**
     * Private, so use create(). References are copied as they are, so the PackInfo object is
     * shared with the source config.
     */
    private AppConfigMutable(AppConfig c) {
        super(c.currentPack, c.soundsEnabled, c.showMultiplayerGuide, c.singlePlayerMode, c.acceptedEulaVersion, c.welcomeAtStartup, c.userName, c.practiceSize, c.difficultyLevel);
    }

    public final void init(AppConfig appConfig) {
        // Overwrites every setting but keeps previousPack, then lowers all flags so the loaded
        // values count as unchanged.
        currentPack = appConfig.currentPack;
        soundsEnabled = appConfig.soundsEnabled;
        acceptedEulaVersion = appConfig.acceptedEulaVersion;
        practiceSize = appConfig.practiceSize;
        difficultyLevel = appConfig.difficultyLevel;
        showMultiplayerGuide = appConfig.showMultiplayerGuide;
        singlePlayerMode = appConfig.singlePlayerMode;
        welcomeAtStartup = appConfig.welcomeAtStartup;
        userName = appConfig.userName;
        
        this.clearChanged();
    }

    public final void clearChanged() {
        currentPackIdChanged = false;
        soundsEnabledChanged = false;
        acceptedEulaChanged = false;
        practiceSizeChanged = false;
        difficultyLevelChanged = false;
        preferencesChanged = false;
    }
    
    public final boolean setCurrentPack(PackInfo currentPack)
    {
    	// Packs are compared by id. Example: if the current id is 0 and the new id is 2, the flag
    	// goes up, pack 0 moves to previousPack, and the method returns true.
    	if (this.currentPack.getPackId() != currentPack.getPackId())
    	{
    		currentPackIdChanged = true;
    		previousPack = this.currentPack;
    		this.currentPack = currentPack;
    		
    		return true;
    	}
    	
    	// For the same id, the incoming display name is copied into the current PackInfo object
    	// only when that object has none. This does not count as a change, and the method returns
    	// false.
    	if(currentPack.getDisplayName() != null && this.currentPack.getDisplayName() == null)
    		this.currentPack.setDisplayName(currentPack.getDisplayName());

    	return false;
    }
    
    public final PackInfo getPreviousPack()	{
    	return previousPack;
    }
    
    public final boolean isCurrentPackIdChanged() {
        return currentPackIdChanged;
    }
    public final void clearCurrentPackIdChanged() {
    	currentPackIdChanged = false;	
    }

    public final void setSoundsEnabled(boolean soundsEnabled) {
        if (this.soundsEnabled != soundsEnabled) {
            this.soundsEnabled = soundsEnabled;
            soundsEnabledChanged = true;
        }
    }

    public final boolean isSoundsEnabledChanged() {
        return soundsEnabledChanged;
    }

    public final void acceptCurrentEula() {
        // Reads the flag on every call. Example: with -1 stored and the flag at 1,
        // acceptedEulaVersion becomes 1 and the flag goes up, and a repeat call changes nothing.
        int currentEulaVersion = FlagsRotomem.CURRENT_EULA_VERSION.get();
        if (acceptedEulaVersion != currentEulaVersion) {
            acceptedEulaChanged = true;
            acceptedEulaVersion = currentEulaVersion;
        }
    }

    public final boolean isAcceptedEulaChanged() {
        return acceptedEulaChanged;
    }

    public final boolean isPracticeSizeChanged() {
        return practiceSizeChanged;
    }

    public final void clearPracticeSizeChanged() {
        practiceSizeChanged = false;
    }

    public final void setPracticeSize(int practiceSize) {
        if (this.practiceSize != practiceSize) {
            practiceSizeChanged = true;
            this.practiceSize = practiceSize;
        }
    }

    public final boolean isDifficultyLevelChanged() {
        return difficultyLevelChanged;
    }

    public final void setDifficultyLevel(DifficultyLevel difficultyLevel) {
        // Compares references, so only a different object raises the flag.
        if (this.difficultyLevel != difficultyLevel) {
            difficultyLevelChanged = true;
            this.difficultyLevel = difficultyLevel;
        }
    }

    /**
     * The user name and the multiplayer guide flag share one change flag.
     */
    public final void setUserName(String userName) {
        // Because of |=, the flag stays raised once any change happens, even if a later call sets
        // the original name back.
        preferencesChanged |= !MyStrings.equals(this.userName, userName);
        this.userName = userName;
    }

    public final void setShowMultiplayerGuide(boolean showMultiplayerGuide) {
        preferencesChanged |= this.showMultiplayerGuide != showMultiplayerGuide;
        this.showMultiplayerGuide = showMultiplayerGuide;
    }

    /**
     * Has no change flag, so this change alone does not make isChanged() true.
     */
    public final void setSinglePlayerMode(boolean singlePlayerMode) {
        this.singlePlayerMode = singlePlayerMode;
    }

    public final void setWelcomeAtStartup(boolean welcomeAtStartup) {
        this.welcomeAtStartup = welcomeAtStartup;
    }

    public final static AppConfigMutable create(AppConfig appConfig) {
        return new AppConfigMutable(appConfig);
    }

	public boolean isChanged() {
		return currentPackIdChanged || soundsEnabledChanged || acceptedEulaChanged || practiceSizeChanged || difficultyLevelChanged || preferencesChanged;	
	}

}
