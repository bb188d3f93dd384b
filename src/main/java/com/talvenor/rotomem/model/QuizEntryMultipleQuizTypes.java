/*
 * Builds one multiple-choice item for any QuizType from a list of candidate entries and the index
 * of the correct one. The constructor shuffles the candidates and finds where the correct entry
 * moved. It then renders every choice, the correct answer, the prompt and the hints into strings
 * once, according to the type. After that, the methods only read those stored values. The one
 * exception is the hint cursor hintsGiven, which nextHint advances.
 */
package com.talvenor.rotomem.model;

import com.talvenor.rotomem.qadb.QandAEntry;
import com.talvenor.rotomem.util.Permutation;
import com.rentaro.common.collect.Lists;

import java.util.List;

public final class QuizEntryMultipleQuizTypes implements QuizEntry {

  private final QandAEntry correctEntry;
  private final List<QandAEntry> entries;
  private final QuizType type;
  private final int correctIndex;
  private final String[] answerChoices;
  private final String correctAnswer;
  private final String correctQuestion;
  private final String[] hints;
  private int hintsGiven;

  public QuizEntryMultipleQuizTypes(QuizType type, List<QandAEntry> choices, int correctIdx) {
    this.type = type;
    choices = Lists.copyOf(choices);
    // correctEntry is taken before the shuffle, so it names the entry at correctIdx in the order
    // given.
    correctEntry = choices.get(correctIdx);
    entries = choices;

    // Shuffle the choices and find where the correct one ended up.
    Permutation nextPermutation = new Permutation(entries.size());
    applyPermutation(nextPermutation, entries);
    // Slot i receives the old element at elementAt(i). With a permutation [2,0,1] and correctIdx
    // 0, the correct entry lands in slot 1, the position that holds 0.
    correctIndex = nextPermutation.indexOf(correctIdx);

    // Get the actual strings.
    answerChoices = new String[entries.size()];
    for (int i = 0; i < entries.size(); ++i) {
      answerChoices[i] = getAnswerChoice(entries.get(i), type);
    }
    correctAnswer = getCorrectAnswer(correctEntry, type);
    correctQuestion = getCorrectQuestion(correctEntry, type);
    // Only Q_AND_A questions take hints from the entry; every other type uses
    // QandAEntry.EMPTY_LIST.
    hints = (type == QuizType.Q_AND_A ? correctEntry.getHints() : QandAEntry.EMPTY_LIST);
    this.hintsGiven = 0;
  }


  @Override
  public final QandAEntry getEntry() {
    return correctEntry;
  }

  @Override
  public final int getIndexOfCorrect() {
    return correctIndex;
  }

  @Override
  public final String getScreenTitle() {
    switch (type) {
      case Q_AND_A:
        return "Word Challenge: Select Correct Definition";
      case A_AND_Q:
        return "Word Challenge: Select Correct Word";
      case FILL_IN_THE_BLANKS:
        return "Word Challenge: Fill in the Blanks";
      default:
        throw new IllegalStateException();
    }
  }

  private void applyPermutation(Permutation permutation, List<QandAEntry> entries) {
    // Source elements are read from copy, not from entries, because entries is written in place
    // during the loop. Reading it directly would pick up elements that have already moved.
    List<QandAEntry> copy = Lists.copyOf(entries);
    for (int i = 0; i < entries.size(); ++i) {
      entries.set(i, copy.get(permutation.elementAt(i)));
    }
  }

  /**
   * For Q_AND_A, each shown choice comes from that entry's getRandomChoice. A_AND_Q and
   * FILL_IN_THE_BLANKS show the entry's question word itself.
   */
  public final String getAnswerChoice(QandAEntry entry, QuizType type) {
    switch (type) {
      case FILL_IN_THE_BLANKS:
        return entry.getQuestion();
      case Q_AND_A:
        return entry.getRandomChoice();
      case A_AND_Q:
        return entry.getQuestion();
      default:
        throw new IllegalStateException();
    }
  }

  public final String getCorrectAnswer(QandAEntry entry, QuizType type) {
    switch (type) {
      case A_AND_Q:
        return entry.getQuestion();
      case Q_AND_A:
        return entry.getRandomAnswer();
      case FILL_IN_THE_BLANKS:
        return entry.getQuestion();
      default:
        throw new IllegalStateException();
    }
  }

  /**
   * The prompt depends on the type: getAandQChoice for A_AND_Q, the question for Q_AND_A, and
   * getFillInTheBlanksExample for FILL_IN_THE_BLANKS.
   */
  public final String getCorrectQuestion(QandAEntry entry, QuizType type) {
    switch (type) {
      case A_AND_Q:
        return entry.getAandQChoice();
      case Q_AND_A:
        return entry.getQuestion();
      case FILL_IN_THE_BLANKS:
        return entry.getFillInTheBlanksExample();
      default:
        throw new IllegalStateException();
    }
  }

  @Override
  public final String getAnswerChoiceAt(int index) {
    return answerChoices[index];
  }

  @Override
  public final String getCorrectAnswer() {
    return correctAnswer;
  }

  @Override
  public final String getCorrectQuestion() {
    return correctQuestion;
  }

  @Override
  public final boolean isCorrect(int index) {
    return index == correctIndex;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("{correct:").append(correctIndex).append(',');
    sb.append("choices:");
    boolean first = true;
    for (QandAEntry next : entries) {
      if (first) {
        first = false;
      } else {
        sb.append(",");
      }
      sb.append(next);
    }
    return sb.append('}').toString();
  }

  @Override
  public final String nextHint() {
    // Returns the next hint and advances the cursor. Check hasMoreHints first, since reading past
    // the end of hints throws ArrayIndexOutOfBoundsException.
    return hints[hintsGiven++];
  }

  @Override
  public final boolean hasMoreHints() {
    return hintsGiven < hints.length;
  }

  @Override
  public final int getNumHintsGiven() {
    return hintsGiven;
  }

  @Override
  public final String getAllHints() {
    StringBuilder hintString = new StringBuilder();
    // A single hint is labelled "Hint: " with no number, while two or more are numbered from 1, as
    // "Hint 1. " and "Hint 2. ". With no hints given, the result is empty.
    if (hintsGiven == 1) {
      hintString.append("Hint: ").append(hints[0]).append("\n");
    } else {
      for (int i = 0; i < hintsGiven; ++i) {
        hintString.append("Hint ").append(i + 1).append(". ");
        hintString.append(hints[i]).append("\n");
      }
    }
    return hintString.toString();
  }
}
