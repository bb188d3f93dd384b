/*
 * Keeps a sound on/off flag and a volume level from 0 to 100 in PlayN storage. Both are loaded
 * when an instance is built and saved when settings change. The play methods do nothing here. The
 * protected load, save and setVolumeLevel methods can be overridden.
 */
package com.talvenor.rotomem.sounds;

import com.rentaro.common.debug.MyPreconditions;

import playn.core.PlayN;

public class Sounds {

    protected static final String SOUNDS_ENABLED = "soundsEnabled";
    protected static final String VOLUME_LEVEL = "volumeLevel";

    /**
     * These initializers call overridable methods before any subclass constructor or subclass
     * field initializer runs. An override must not depend on subclass fields.
     */
    protected boolean soundsEnabled = loadBoolean(SOUNDS_ENABLED, true);
    protected int volumeLevel = loadInt(VOLUME_LEVEL, 50);

    public Sounds() {
        // A stored volume outside 0..100 fails this check. A stored value that is not a number
        // already throws from Integer.parseInt in loadInt.
        MyPreconditions.checkArgument(volumeLevel >= 0 && volumeLevel <= 100);
    }
    public boolean isSoundsEnabled() {
        return soundsEnabled;
    }

    public int getMaxVolumeLevel() {
        return 100;
    }

    public int getVolumeLevel() {
        return volumeLevel;
    }

    public void setSoundConfig(boolean isSoundsEnabled, int volume) {
        boolean changed = false;
        if (soundsEnabled != isSoundsEnabled) {
            soundsEnabled = isSoundsEnabled;
            changed = true;
        }
        // The volume is applied only while sounds are enabled. For example, (false, 200) turns
        // sounds off, leaves volumeLevel unchanged and skips the range check.
        if (isSoundsEnabled && volumeLevel != volume) {
            MyPreconditions.checkArgument(volume >= 0 && volume <= 100);
            volumeLevel = volume;
            changed = true;
        }
        if (changed) {
            // When either value changed, both are saved. The volume goes through setVolumeLevel,
            // which subclasses may override.
            saveBoolean(SOUNDS_ENABLED, soundsEnabled);
            setVolumeLevel(volumeLevel);
        }
    }

    protected void setVolumeLevel(int volume) {
        saveInt(VOLUME_LEVEL, volume);
    }

    public void playSoundMoveCard() {
    }

    public void playSoundHint() {
    }

    public void playSoundGiveUp() {
    }

    protected boolean loadBoolean(String key, boolean defaultValue) {
        String value = PlayN.storage().getItem(key);
        return (value != null) ? Boolean.parseBoolean(value) : defaultValue;
    }

    protected int loadInt(String key, int defaultValue) {
        String value = PlayN.storage().getItem(key);
        return (value != null) ? Integer.parseInt(value) : defaultValue;
    }

    protected void saveBoolean(String key, boolean value) {
        PlayN.storage().setItem(key, String.valueOf(value));
    }

    protected void saveInt(String key, int value) {
        PlayN.storage().setItem(key, String.valueOf(value));
    }
}
