package com.talvenor.rotomem.persist;

import com.talvenor.rotomem.model.AppConfig;

/**
 * Combines appconfig and packconfig persistence to a single place
 *
 *
 */
public interface DataStore {

    void ensureValidConfig();

    /**
     * The flag is passed straight through to PackStore.load as its loadEntries argument.
     */
    PackConfig loadPackConfig(int packId, boolean loadEntries);

    AppConfig loadAppConfig();

    void reset();

    void saveAppConfig(AppConfig appConfig);

    void save(PackConfig config);
}
