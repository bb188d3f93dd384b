package com.talvenor.rotomem.persist;

/**
 * The PackStore is used to store pack configurations
 *
 *
 */
public interface PackStore {
    /**
     * ProviderPackConfig always reaches this with loadEntries set to true.
     */
    PackConfig load(int packId, boolean loadEntries);

    void save(PackConfig packConfig);

    void reset();

    void ensureValidConfig();
}
