/*
 * Loads the quiz's short sound effects into a SoundPool once and plays them by the constant that
 * names them. The constructor loads each sound and records the pool's sound ID under its constant
 * in a map. playSound and playLoopedSound look the ID up there and play it only if sounds were
 * enabled when the object was built.
 */
package com.talvenor.spellmeright.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.talvenor.rotogui.view.SoundManager;
import com.talvenor.spellmeright.R;

import java.util.HashMap;

public class SoundManagerImpl implements SoundManager {

   public static final int SOUND_RETURN = 1;
   public static final int SOUND_MOVE = 2;
   public static final int SOUND_HINT = 3;
   public static final int SOUND_GIVE_UP = 4;
   
   private SoundPool mSoundPool;
   private AudioManager  mAudioManager;
   private Context mContext;
   
   private HashMap<Integer, Integer> mSoundPoolMap;
   private final boolean soundsEnabled;

   public SoundManagerImpl(Context theContext, boolean soundsEnabled) {
       mContext = theContext;
       this.soundsEnabled = soundsEnabled;
       // Up to four streams may play at once, all on the music stream.
       mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
       mSoundPoolMap = new HashMap<Integer, Integer>();
       mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
       addSound(SOUND_RETURN, R.raw.html_keypress);
       addSound(SOUND_MOVE, R.raw.html_keypress);
       addSound(SOUND_HINT, R.raw.notification_pulse);
       addSound(SOUND_GIVE_UP, R.raw.html_keypress);
   }
   
   private void addSound(int index, int soundResId) {
       // SoundPool.load returns the pool's own sound ID, which is what play needs; the constant is
       // also passed as the load priority.
       mSoundPoolMap.put(index, mSoundPool.load(mContext, soundResId, index));
   }

   @Override
   public void playSound(int index) {
      if (soundsEnabled) {
         float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

         // An index with no loaded sound makes get return null, and unboxing it throws
         // NullPointerException; loop count 0 plays the sound once at normal rate 1f.
         mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, 1f);
      }
   }

   public void playLoopedSound(int index) {
      if (soundsEnabled) {
         float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

         // Loop count -1 repeats the sound until its stream is stopped.
         mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, -1, 1f);
      }
   }

}
