package com.talvenor.pack.model;

/**
 * The user's difficulty setting, also the difficulty of a challenge entry. Each level holds the
 * rules that end a quiz: its bonus, whether it goes on and whether the next level unlocks. A quiz
 * score here is the number correct less the number incorrect.
 */
public enum DifficultyLevel {
  EASY("Beginner", 10, new Values(4, 7, 7, 0.7f, 0.7f, 75, 50)),
  INTERMEDIATE("Intermediate", 15, new Values(6, 10, 9, 0.8f, 0.8f, 100, 60)),
  ADVANCED("Advanced", 20, new Values(8, 12, 12, 0.9f, 0.9f, 125, 70));

  /**
   * The quiz rules of one level.
   */
  public static final class Values {
    private final int minScoreToUnlock;
    private final int minScoreToContinue;
    private final int minScoreToContinueSpelling;
    private final float minCorrectToContinue;
    private final float minCorrectToContinueSpelling;
    private final int bonus;
    private final int minPercentToUnlock;

    /**
     * The two fractions are the share of the quiz answered correctly that lets it go on; the
     * bonus is given to a quiz whose score reaches minScoreToContinue.
     */
    public Values(int minScoreToUnlock, int minScoreToContinue, int minScoreToContinueSpelling,
        float minCorrectToContinue, float minCorrectToContinueSpelling, int bonus,
        int minPercentToUnlock) {
      this.minScoreToUnlock = minScoreToUnlock;
      this.minScoreToContinue = minScoreToContinue;
      this.minScoreToContinueSpelling = minScoreToContinueSpelling;
      this.minCorrectToContinue = minCorrectToContinue;
      this.minCorrectToContinueSpelling = minCorrectToContinueSpelling;
      this.bonus = bonus;
      this.minPercentToUnlock = minPercentToUnlock;
    }
  }

  private final String displayName;
  private final int coinsEarned;
  private Values values;

  private DifficultyLevel(String displayName, int coinsEarned, Values values) {
    this.displayName = displayName;
    this.coinsEarned = coinsEarned;
    this.values = values;
  }

  public static void configure(Values beginner, Values intermediate, Values advanced) {
    EASY.values = beginner;
    INTERMEDIATE.values = intermediate;
    ADVANCED.values = advanced;
  }

  /**
   * Throws IllegalArgumentException for a name that no level has.
   */
  public static DifficultyLevel fromDisplayName(String displayName) {
    for (DifficultyLevel level : values()) {
      if (level.displayName.equals(displayName)) {
        return level;
      }
    }
    throw new IllegalArgumentException(displayName);
  }

  /**
   * The level of an entry's difficulty score: 1 or less is EASY, 3 or more ADVANCED.
   */
  public static DifficultyLevel from(int difficultyScore) {
    return values()[Math.max(0, Math.min(difficultyScore, 3) - 1)];
  }

  public int getDifficultyScore() {
    return ordinal() + 1;
  }

  public String getDisplayName() {
    return displayName;
  }

  /**
   * Coins offered for a challenge entry of this difficulty answered without hints.
   */
  public int getCoinsEarned() {
    return coinsEarned;
  }

  public int calculateBonus(int score) {
    return score >= values.minScoreToContinue ? values.bonus : 0;
  }

  public boolean shouldUnlockNextLevel(int score, int unlockedUnlearnedSize, boolean isLastLevel,
      int percentCompleteLevel) {
    return !isLastLevel && score >= values.minScoreToUnlock
        && (percentCompleteLevel >= values.minPercentToUnlock || unlockedUnlearnedSize <= 0);
  }

  public boolean shouldContinueQuiz(int numCorrect, int score, int quizSize) {
    return shouldContinueQuiz(false, numCorrect, score, quizSize);
  }

  public boolean shouldContinueQuiz(boolean isSpellingsGame, int numCorrect, int score,
      int quizSize) {
    int minScore = isSpellingsGame ? values.minScoreToContinueSpelling : values.minScoreToContinue;
    float minCorrect =
        isSpellingsGame ? values.minCorrectToContinueSpelling : values.minCorrectToContinue;
    return score >= minScore && numCorrect >= minCorrect * quizSize;
  }
}
