package com.talvenor.pack.model;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A pool to manage instances of some class in an easy way.
 *
 * @param <T> the type of the instances managed by this pool
 */
public final class InstancePool<T> {

    public interface InstanceCreator<T> {
        /**
         * Called by the pool only when no released instance is still reachable.
         */
        T createInstance();
    }

    private final List<SoftReference<T>> freeInstances = new ArrayList<SoftReference<T>>();
    private final InstanceCreator<T> creator;

    public InstancePool(InstanceCreator<T> creator) {
        this.creator = creator;
    }

    public final synchronized void release(T instance) {
        // Held softly, so the pool never keeps an idle instance alive under memory pressure.
        freeInstances.add(new SoftReference<T>(instance));
    }

    public final synchronized T create() {
        // Newest release is reused first; cleared references are discarded, and the creator runs
        // only when none remain.
        while (!freeInstances.isEmpty()) {
            SoftReference<T> instance = freeInstances.remove(freeInstances.size() - 1);
            T t = instance.get();
            if (t != null) {
                return t;
            }
        }
        return creator.createInstance();
    }
}
