package com.talvenor.rotomem.model;

import com.talvenor.pack.model.DifficultyLevel;

/**
 * There are multiple types of quizzes. The result of each quiz results in the grade which includes
 * the score of the quiz, any possible bonus scores, and whether there was a new top score. We
 * define another model object that encapsulates these grade values.
 */
public final class QuizGrade {
  private final int score;
  private final int bonusScore;
  private final boolean nextLevelUnlocked;
  private final boolean newTopScore;
  private final boolean continueQuiz;

  public QuizGrade(int score, int bonusScore, boolean nextLevelUnlocked, boolean newTopScore,
                    boolean continueQuiz) {
    this.score = score;
    this.bonusScore = bonusScore;
    this.nextLevelUnlocked = nextLevelUnlocked;
    this.newTopScore = newTopScore;
    this.continueQuiz = continueQuiz;
  }

  public final boolean isContinueQuiz() {
    return continueQuiz;
  }

  public final int getScore() {
    return score;
  }

  public final int getBonusScore() {
    return bonusScore;
  }

  public final boolean isNewTopScore() {
    return newTopScore;
  }

  public final boolean isNextLevelUnlocked() {
    return this.nextLevelUnlocked;
  }

  /**
   * The bonus depends only on the net score, correct minus incorrect; 70 correct against 50
   * incorrect passes 20, and more incorrect than correct passes a negative value.
   */
  public static int calculateBonusScore(int numCorrect, int numIncorrect,
                                        DifficultyLevel difficulty) {
    int score = numCorrect - numIncorrect;
    return difficulty.calculateBonus(score);
  }
}
