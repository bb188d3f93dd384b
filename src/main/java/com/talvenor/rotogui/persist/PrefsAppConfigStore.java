/*
 * Keeps app settings in a private SharedPreferences file. load starts from default values and
 * replaces each one only when the stored value passes its check. Any exception leaves the defaults
 * in place, so load always returns a config. save writes the pack id, sound, practice size and
 * difficulty keys. The EULA version is only ever read here. reset clears the whole file, so the
 * next load returns defaults.
 */
package com.talvenor.rotogui.persist;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvenor.pack.model.Defaults;
import com.talvenor.pack.model.DifficultyLevel;
import com.talvenor.rotomem.model.AppConfig;
import com.talvenor.rotomem.model.PackInfo;
import com.talvenor.rotomem.persist.AppConfigStore;

final class PrefsAppConfigStore implements AppConfigStore {
	private static final String PREFS_NAME = "powervocab.prefs";
	private static final String CURRENT_PACK_ID_KEY = "currentPackId";
	private static final String SOUNDS_ENABLED_KEY = "soundsEnabled";
	private static final String EULA_VERSION_KEY = "eulaVersion";
	private static final String PRACTICE_SIZE_KEY = "practiceSize";
	private static final String DIFFICULTY_LEVEL_KEY = "difficultyLevel";

	private final Context context;
	
	PrefsAppConfigStore(Context context) {
		this.context = context;
	}
	
	@Override
	public final void ensureValidConfig() {
		// Nothing to do here
	}

	@Override
	public final AppConfig load() {
		DifficultyLevel difficultyLevel = Defaults.DIFFICULTY_LEVEL;
		// These are the values a fresh install or an unreadable file gets: pack 0, sounds on, EULA
		// -1, practice size 10 and the default difficulty.
		int currentPackId = 0;
		boolean soundsEnabled = true;
		int eulaVersion = -1;
		int practiceSize = 10;
		try {
			SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			if (null != settings) {
				int savedId = settings.getInt(CURRENT_PACK_ID_KEY, 0);
				// Zero or negative ids keep the default 0, for example a stored -2 loads as pack
				// 0.
				if (savedId > 0) {
					currentPackId = savedId;
				}

				soundsEnabled = settings.getBoolean(SOUNDS_ENABLED_KEY, true);

				int version = settings.getInt(EULA_VERSION_KEY, -1);
				// Only positive versions count, so a stored 0 loads as -1, the same as never
				// stored.
				if (version > 0) {
					eulaVersion = version;
				}

				int size = settings.getInt(PRACTICE_SIZE_KEY, 10);
				// A stored practice size of 0 or less falls back to 10.
				if (size > 0) {
					practiceSize = size;
				}
				
				// A separate catch lets an unrecognised difficulty name revert just that field,
				// keeping the values already read above.
				try {
					String displayLevel = settings.getString(DIFFICULTY_LEVEL_KEY, Defaults.DIFFICULTY_LEVEL.getDisplayName());
					difficultyLevel = DifficultyLevel.fromDisplayName(displayLevel);
				} catch (Throwable t) {
					difficultyLevel = Defaults.DIFFICULTY_LEVEL;
				}
			}
		} catch (Exception e) {
			// Ignorable
		}
		
		// Only the id is persisted, so the full PackInfo is rebuilt from it on every load.
		PackInfo currentPack = PackInfo.create(currentPackId);
		AppConfig config = new AppConfig(currentPack, soundsEnabled, eulaVersion, practiceSize, difficultyLevel);
		return config;
	}

	@Override
	public final void save(AppConfig config) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		// Only the pack ID is stored, not the whole PackInfo
		editor.putInt(CURRENT_PACK_ID_KEY, config.getCurrentPackId());
		
		editor.putBoolean(SOUNDS_ENABLED_KEY, config.isSoundsEnabled());
		
		editor.putInt(PRACTICE_SIZE_KEY, config.getPracticeSize());
		
		editor.putString(DIFFICULTY_LEVEL_KEY, config.getDifficultyLevel().getDisplayName());
		
		// commit writes synchronously, and its boolean success result is not checked.
		editor.commit();
	}
	
	@Override
	public final void reset() {
		final Context ctx = context;
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Removes every key, including the EULA version, so the next load returns the defaults.
		editor.clear();  
		editor.commit();
	}
}
