package com.talvenor.pack.model;

public interface InstancePool$InstanceCreator<T> {
    /**
     * Called by the pool only when no released instance is still reachable.
     */
    T createInstance();
}
