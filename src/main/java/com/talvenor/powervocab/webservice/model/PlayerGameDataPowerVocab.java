/*
 * Immutable snapshot of a player's progress (level, top score and learned counts) that renders
 * itself as plain text or HTML. The label for the learned count comes from a static field shared
 * by all instances.
 */
package com.talvenor.powervocab.webservice.model;

import com.rentaro.definition.PlayerGameData;

public final class PlayerGameDataPowerVocab implements PlayerGameData {

    /**
     * Default label; configureResources replaces it for every instance and every later render.
     */
    private static String questionTitle = "Questions";

    public static void configureResources(String questionTitle) {
        PlayerGameDataPowerVocab.questionTitle = questionTitle;
    }

    private final int level;
    private final int topScore;
    private final int learnedCount;
    /**
     * Stored and exposed by getters but left out of both toString and getDisplayableHtml.
     */
    private final int learnedCountDefinitions;
    private final int learnedCountSpelling;

    public PlayerGameDataPowerVocab(int level, int topScore, int learnedCount,
            int learnedCountDefinitions, int learnedCountSpelling) {
        this.level = level;
        this.topScore = topScore;
        this.learnedCount = learnedCount;
        this.learnedCountDefinitions = learnedCountDefinitions;
        this.learnedCountSpelling = learnedCountSpelling;
    }

    public final int getLevel() {
        return level;
    }

    public final int getTopScore() {
        return topScore;
    }

    public final int getLearnedCount() {
        return learnedCount;
    }

    public final int getLearnedCountDefinitions() {
        return learnedCountDefinitions;
    }

    public final int getLearnedCountSpelling() {
        return learnedCountSpelling;
    }

    @Override
    public final String toString() {
        return String.format("level: %d,Top Score: %d, #%s Learned: %d", level, topScore,
                questionTitle, learnedCount);
    }

    @Override
    public final String getDisplayableHtml() {
        // E.g. level 3, top score 120 and 45 learned with the default label gives "Level: 3<br>Top
        // Score: 120<br>#Questions Learned: 45".
        return String.format("Level: %d<br>Top Score: %d<br>#%s Learned: %d", level, topScore,
                questionTitle, learnedCount);
    }
}
