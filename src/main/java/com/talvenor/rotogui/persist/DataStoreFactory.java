/*
 * Builds the app's persistence objects. createDataStore wraps the given pack store and a
 * preferences-backed config store in a DataStoreImpl.
 */
package com.talvenor.rotogui.persist;

import android.content.Context;

import com.talvenor.rotomem.persist.DataStore;
import com.talvenor.rotomem.persist.DataStoreImpl;
import com.talvenor.rotomem.persist.PackStore;

public final class DataStoreFactory {
	public static PackStore createPackStore(Context context) {
		return new ScoresPackStore(context);
	}
	
	public static DataStore createDataStore(Context context, PackStore packStore) {
		final PrefsAppConfigStore appConfigStore = new PrefsAppConfigStore(context);
		final DataStore dataStore = new DataStoreImpl(packStore, appConfigStore);
		// Validated before returning, so callers never receive a store whose backing tables or
		// settings have not been checked.
		dataStore.ensureValidConfig();
		return dataStore;
	}
}
