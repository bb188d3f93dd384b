/*
 * Mutes the music stream while the ringer is silent or vibrating, and restores the earlier music
 * volume once the ringer returns to normal. The volume to restore is first read at construction.
 * It is read again on the first broadcast that is not normal, and the muted flag stops later such
 * broadcasts from replacing it.
 */
package com.talvenor.rotogui.sounds;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

public class RingModeChangeReceiver extends BroadcastReceiver {

    private int savedVolume;
    private boolean muted;
    private final AudioManager audioManager;

    public RingModeChangeReceiver(Context context){
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if(audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL){
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_PLAY_SOUND);
            muted = false;
            System.out.println("Set Volume : " + savedVolume);
        }
        else {
            // The volume is saved only on the first switch away from normal. A second broadcast
            // would otherwise save the zero set below, and the user's volume would be lost.
            if (!muted) {
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                muted = true;
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
        }
    }
}
