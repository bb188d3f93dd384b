package com.talvenor.rotomem.persist;

/**
 * The PackStore is used to store pack configurations
 *
 *
 */
public interface PackStore {
    /**
     * ProviderPackConfig always reaches this with autoCreate set to true.
     */
    PackConfig load(int packId, boolean autoCreate);

    void save(PackConfig packConfig);

    void reset();

    void ensureValidConfig();
}
