/*
 * Loads, saves, resets and validates the persisted AppConfig; DataStoreImpl sends its app-config
 * calls here.
 */
package com.talvenor.rotomem.persist;

import com.talvenor.rotomem.model.AppConfig;

/**
 * Storage for {@link AppConfig}
 *
 *
 */
public interface AppConfigStore {
    AppConfig load();

    void save(AppConfig config);

    void reset();

    void ensureValidConfig();
}
