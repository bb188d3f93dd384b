/*
 * Immutable holder of seven int figures for the statistics screen. Each figure is set once in the
 * constructor and read through its own getter, and nothing is computed or range-checked here.
 */
package com.talvenor.rotomem.guiactions;

/**
 * The figures of the statistics screen. A learned count is -1 when its quiz kind is off.
 */
public class StatisticsDataObject {
  
  private final int topScore;
  private final int currentLevel;
  private final int percentLevelCompleted;
  private final int numberOfDefinitionsLearned;
  private final int numberOfSpellingsLearned;
  private final int numberOfUnlockedWords;
  private final int numberOfTotalWords;

  /**
   * The arguments are positional and all int, so swapping two of them, such as the two learned
   * counts, still compiles; callers must keep this order.
   */
  public StatisticsDataObject(int topScore, int currentLevel, int percentLevelCompleted,
                              int numberOfDefinitionsLearned, int numberOfSpellingsLearned,
                              int numberOfUnlockedWords, int numberOfTotalWords) {
    this.topScore = topScore;
    this.currentLevel = currentLevel;
    this.percentLevelCompleted = percentLevelCompleted;
    this.numberOfDefinitionsLearned = numberOfDefinitionsLearned;
    this.numberOfSpellingsLearned = numberOfSpellingsLearned;
    this.numberOfUnlockedWords = numberOfUnlockedWords;
    this.numberOfTotalWords = numberOfTotalWords;
  }
  
  public int getTopScore() {
    return topScore;
  }
  
  public int getCurrentLevel() {
    return currentLevel;
  }
  
  /**
   * Returned as given: nothing here limits the value to 0 through 100.
   */
  public int getPercentLevelCompleted() {
    return percentLevelCompleted;
  }
  
  public int getNumberOfDefinitionsLearned() {
    return numberOfDefinitionsLearned;
  }
  
  /**
   * Can be -1 when spelling quizzes are off, so a caller adding up learned counts has to leave
   * such a value out.
   */
  public int getNumberOfSpellingsLearned() {
    return numberOfSpellingsLearned;
  }
  
  public int getNumberOfUnlockedWords() {
    return numberOfUnlockedWords;
  }
  
  public int getNumberOfTotalWords() {
    return numberOfTotalWords;
  }
}
