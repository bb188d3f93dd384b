/*
 * Checks the beginner difficulty level's decision on whether a quiz should continue. setUp first
 * configures all three levels with fixed value sets.
 */
package com.talvenor.rotomem.engine;

import com.talvenor.pack.model.DifficultyLevel;

import junit.framework.TestCase;

public class DifficultyLevelTest extends TestCase {
  
  private static final DifficultyLevel.Values beginnerValues =
      new DifficultyLevel.Values(4, 7, 7, 0.7f, 0.7f, 75, 50);
  private static final DifficultyLevel.Values intermediateValues =
      new DifficultyLevel.Values(6, 10, 9, 0.8f, 0.8f, 100,60);
  private static final DifficultyLevel.Values advancedValues =
      new DifficultyLevel.Values(8, 12, 12, 0.9f, 0.9f, 125,70);
  
  private DifficultyLevel difficultyLevel;
  
  @Override
  protected void setUp() throws Exception {
    super.setUp();
    // Configuration runs before each lookup, so every test sees the same three value sets.
    DifficultyLevel.configure(beginnerValues, intermediateValues, advancedValues);
    difficultyLevel = DifficultyLevel.fromDisplayName("Beginner");
  }

  public void testContinueQuizOneWrong() {
    // In both calls the second argument is one below the other two; the expected result changes
    // from false at 7 to true at 9.
    assertFalse(difficultyLevel.shouldContinueQuiz(7, 6, 7));
    assertTrue(difficultyLevel.shouldContinueQuiz(9, 8, 9));
  }

}
