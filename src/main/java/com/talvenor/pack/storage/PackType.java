package com.talvenor.pack.storage;

/**
 * Stored in packs by constant name, so renaming a constant makes existing packs incompatible.
 */
public enum PackType {
    /**
     * A word list, formed by a set of {@link com.talvenor.pack.model.RotoEntry}
     */
    WORD_LIST;
}
