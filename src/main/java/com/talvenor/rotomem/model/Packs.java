/*
 * Wraps a list of PackData so callers can iterate it or fetch by position, and asks the shared
 * AppConfig whether a given index is the current pack.
 */
package com.talvenor.rotomem.model;

import java.util.Iterator;
import java.util.List;

public class Packs implements Iterable<PackData> {
    private final List<PackData> packs;
    private final AppConfig config;

    public Packs(List<PackData> packs, AppConfig config) {
        this.packs = packs;
        this.config = config;
    }

    @Override
    public Iterator<PackData> iterator() {
        return packs.iterator();
    }

    public boolean isSelected(int index) {
        return this.config.isCurrentPack(index);
    }

    public PackData get(int position) {
        return packs.get(position);
    }
}
