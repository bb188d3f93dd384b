/*
 * Lazily loads a PackConfig for one pack id from the DataStore, always asking for entries, and
 * keeps it until setActivePack or reLoad clears it so the next get reads the store again. All
 * three methods lock on the provider, so a clear cannot interleave with a load.
 */
package com.talvenor.rotomem.module;

import com.talvenor.rotomem.inject.Provider;
import com.talvenor.rotomem.persist.DataStore;
import com.talvenor.rotomem.persist.PackConfig;

/**
 * Builds and caches {@link PackConfig}
 *
 *
 */
public final class ProviderPackConfig implements Provider<PackConfig> {
    private final DataStore dataStore;
    private int packId;
    private PackConfig cachedConfig;

    ProviderPackConfig(DataStore dataStore, int packId) {
        this.dataStore = dataStore;
        this.packId = packId;
    }

    public final synchronized void setActivePack(int packId) {
        this.packId = packId;
        this.cachedConfig = null;
    }

    @Override
    public final synchronized PackConfig get() {
        if (cachedConfig == null) {
            cachedConfig = dataStore.loadPackConfig(packId, true);
        }
        return cachedConfig;
    }

    /**
     * Force a reload from the persistence store.
     */
    public final synchronized void reLoad() {
        cachedConfig = null;
    }
}
