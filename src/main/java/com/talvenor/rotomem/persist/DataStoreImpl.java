/*
 * Implements DataStore by forwarding each call to one of two stores. App-config calls go to the
 * AppConfigStore and pack calls go to the PackStore, with arguments passed through unchanged.
 */
package com.talvenor.rotomem.persist;

import com.talvenor.rotomem.model.AppConfig;

/**
 * Default implementation of {@link DataStore}
 *
 *
 */
public final class DataStoreImpl implements DataStore {
    private final PackStore packStore;
    private final AppConfigStore appConfigStore;

    public DataStoreImpl(PackStore packStore, AppConfigStore appConfigStore) {
        this.packStore = packStore;
        this.appConfigStore = appConfigStore;
    }

    @Override
    public final void ensureValidConfig() {
        // Here and in reset the app config is handled first, so an exception from it stops the
        // pack store from being reached.
        appConfigStore.ensureValidConfig();
        packStore.ensureValidConfig();
    }

    @Override
    public final PackConfig loadPackConfig(int packId, boolean loadEntries) {
        return packStore.load(packId, loadEntries);
    }

    @Override
    public final AppConfig loadAppConfig() {
        return appConfigStore.load();
    }

    @Override
    public final void reset() {
        appConfigStore.reset();
        packStore.reset();
    }

    @Override
    public final void saveAppConfig(AppConfig appConfig) {
        appConfigStore.save(appConfig);
    }

    @Override
    public final void save(PackConfig packConfig) {
        packStore.save(packConfig);
    }
}
