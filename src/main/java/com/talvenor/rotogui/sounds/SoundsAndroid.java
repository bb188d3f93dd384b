/*
 * Plays short game sounds through a SoundPool on the music stream and maps the game's sound
 * constants to the pool's sample ids. Playback volume is read from the system music stream at each
 * play, and the getters and setter for the volume level act on that same stream. A
 * RingModeChangeReceiver is built up front, but the system only sends it broadcasts between calls
 * to the register and unregister methods.
 */
package com.talvenor.rotogui.sounds;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.util.SparseIntArray;

import com.talvenor.rotogui.R;
import com.talvenor.rotomem.sounds.Sounds;

public final class SoundsAndroid extends Sounds {

    private AudioManager audioManager;
    private SoundPool soundPool;
    private SparseIntArray soundIds;
    private final Context context;

    private final RingModeChangeReceiver ringModeReceiver;

    public final static int SOUND_RETURN = 1;
    public final static int SOUND_MOVE = 2;
    public final static int SOUND_HINT = 3;
    public final static int SOUND_GIVE_UP = 4;

    public SoundsAndroid(Context context) {
        this.context = context;

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE); // get the AudioManager
        // volumeLevel and loadInt come from the Sounds superclass; the current music-stream volume
        // is passed with the "volumeLevel" key.
        volumeLevel = loadInt("volumeLevel", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        ringModeReceiver = new RingModeChangeReceiver(context);


        //Create our SoundPool
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        //Fill our SparseArray
        soundIds = new SparseIntArray();
        // Each constant is keyed to the sample id that load returns. SOUND_RETURN and
        // SOUND_GIVE_UP get no entry, so looking them up yields SparseIntArray's default of 0.
        soundIds.put(SOUND_MOVE, soundPool.load(context, R.raw.move, 2));
        soundIds.put(SOUND_HINT, soundPool.load(context, R.raw.move, 3));
    }

    @Override
    public final void playSoundMoveCard() {
        playSound(SOUND_MOVE);
    }

    @Override
    public final void playSoundHint() {
        playSound(SOUND_HINT);
    }

    /**
     * This reads the live system stream volume, not the volumeLevel field, so it reflects changes
     * made outside the app.
     */
    @Override
    public final int getVolumeLevel() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public final int getMaxVolumeLevel() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * This writes the system-wide music volume, and FLAG_PLAY_SOUND makes the system play its
     * feedback tone.
     */
    @Override
    protected final void setVolumeLevel(int volumeLevel) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel, AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * Priority 1, loop 0 and rate 1.0 play the sample once at normal speed. Any exception is
     * logged and swallowed, so a playback failure never reaches the caller. Nothing plays when
     * soundsEnabled is false.
     */
    private void playSound(int sound) {
        if(soundsEnabled) {
            try {
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); // get the current AudioManager volume
                soundPool.play(soundIds.get(sound), volume, volume, 1, 0, 1.0F);
              }  catch (Exception e) {
                Log.w("Sounds", "Exception while playing sound "+sound, e);
            }
        }
    }

    /**
     * This matches playSound except that loop -1 repeats the sample until it is stopped. There is
     * no try/catch here, so a failure propagates to the caller.
     */
    public final void playLoopedSound(int sound) {
        if(soundsEnabled) {
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); // get the current AudioManager volume
            soundPool.play(soundIds.get(sound), volume, volume, 1, -1, 1.0F); // start the sound in an infinite loop

        }
    }


    /**
     * The receiver is told of every RINGER_MODE_CHANGED broadcast until the unregister method
     * below is called on the same context. A failure to register is only logged.
     */
    public final void registerRingModeChangeReciever(){
        try{
            IntentFilter mainActivityIntentFilter = new IntentFilter();
            mainActivityIntentFilter.addAction("android.media.RINGER_MODE_CHANGED");
            context.registerReceiver(ringModeReceiver, mainActivityIntentFilter);
        } catch (Exception e) {
            Log.w("Sounds", "Exception while registering ring mode receiver", e);
        }
    }

    /**
     * Android throws IllegalArgumentException when asked to unregister a receiver that is not
     * registered. Catching it here makes repeated or unpaired calls harmless.
     */
    public final void unregisterRingModeChangeReciever() {
        try {
            context.unregisterReceiver(ringModeReceiver);
        } catch (Exception e) {
            Log.w("Sounds", "Exception while unregistering ring mode receiver", e);
        }
    }
}
