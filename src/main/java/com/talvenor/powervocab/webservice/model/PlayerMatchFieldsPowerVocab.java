/*
 * Immutable pair of a player's level and top score, just two of the values
 * PlayerGameDataPowerVocab carries.
 */
package com.talvenor.powervocab.webservice.model;

public final class PlayerMatchFieldsPowerVocab {
    private final int level;
    private final int topScore;

    public PlayerMatchFieldsPowerVocab(int level, int topScore) {
        this.level = level;
        this.topScore = topScore;
    }

    public final int getLevel() {
        return level;
    }

    public final int getTopScore() {
        return topScore;
    }
}
