/*
 * Holds a pack's id, level, top score and percent complete as immutable values, without any
 * entries; the one-argument constructor fills the last three from Defaults.
 */
package com.talvenor.rotomem.persist;

import com.talvenor.pack.model.Defaults;

/**
 * {@link PackConfig} contains List&lt;QandAEntry&gt; This class contains the rest of the pack
 * configuration data
 */
public final class PackConfigEntity {
    private final int packId;
    private final int level;
    private final int topScore;
    private final int percentComplete;

    public PackConfigEntity(int packId) {
        this(packId, Defaults.LEVEL, Defaults.TOP_SCORE, Defaults.PERCENT_COMPLETE);
    }

    /**
     * Values are stored as given with no range checks, so a negative or over-100 percent passes
     * through.
     */
    public PackConfigEntity(int packId, int level, int topScore, int percentComplete) {
        this.packId = packId;
        this.level = level;
        this.topScore = topScore;
        this.percentComplete = percentComplete;
    }

    public final int getPackId() {
        return packId;
    }

    public final int getLevel() {
        return level;
    }

    public final int getTopScore() {
        return topScore;
    }

    public final int getPercentComplete() {
        return percentComplete;
    }
}
