/*
 * Builds a multiple-choice item from an entry's stored answers and distractors. One answer goes
 * into a random slot, and the remaining Quiz.NUM_CHOICES - 1 slots get random distractors. Both
 * helpers probe from a random start and step forward with wraparound until they find the slot they
 * need. Hints are not supported, and the hint methods return empty or zero values.
 */
package com.talvenor.rotomem.model;

import com.talvenor.rotomem.qadb.QandAEntry;
import com.rentaro.common.utils.MyIntegers;

public final class QuizEntryGivenChoices implements QuizEntry {

  // The pair of question, answer.
  private final QandAEntry entry;

  // This is where we store the contents to choose from.
  private final String [] answerChoices;
  
  private final int correctIndex;
  
  public QuizEntryGivenChoices(QandAEntry entry) {
    this.entry = entry;
    String [] choices = entry.getChoices();
    this.answerChoices = new String[Quiz.NUM_CHOICES];
    // The correct answer is placed first into an all-null array, so its random slot is free on the
    // first probe.
    int indexCorrect = findEmptySlot(this.answerChoices);
    this.answerChoices[indexCorrect] = takeRandomChoice(entry.getAnswer());
    this.correctIndex = indexCorrect;
    // Each pick sets the taken element of choices to null, so the same distractor is not drawn
    // twice for one item.
    for (int i = 1; i < Quiz.NUM_CHOICES; ++i) {
      int indexRandom = findEmptySlot(this.answerChoices);
      this.answerChoices[indexRandom] = takeRandomChoice(choices);
    }
  }

  // Take the random choice from an array.
  private static String takeRandomChoice(String[] choices) {
    // Check if any choices still exist.
    boolean exists = false;
    for (String next : choices) {
      if (next != null) {
        exists = true;
        break;
      }
    }
    if (exists) {
      // The probe is linear with wraparound: with length 4 and a random start of 3 where slot 3 is
      // null, it moves on to 4 mod 4 = 0. The existence check above guarantees that the loop ends.
      int searchAt = MyIntegers.getNextRandom(choices.length);
      while (choices[searchAt] == null) {
        ++searchAt;
        searchAt %= choices.length;
      }
      String returnVal = choices[searchAt];
      choices[searchAt] = null;
      return returnVal;
    } else {
      // When the choices run out, the slot gets an empty string, so a short distractor list yields
      // blank options rather than an error.
      return "";
    }
  }

  // Find a good empty slot.
  private static int findEmptySlot(String[] slots) {
    // Needs at least one null slot or the loop never ends. The constructor makes exactly
    // NUM_CHOICES fills into NUM_CHOICES slots, so a free slot remains before every fill.
    int searchAt = MyIntegers.getNextRandom(slots.length);
    while (slots[searchAt] != null) {
      ++searchAt;
      searchAt %= slots.length;
    }
    return searchAt;
  }

  @Override
  public final String getAnswerChoiceAt(int index) {
    return answerChoices[index];
  }

  @Override
  public final String getCorrectAnswer() {
    return answerChoices[correctIndex];
  }

  @Override
  public final String getCorrectQuestion() {
    return entry.getQuestion();
  }

  @Override
  public final QandAEntry getEntry() {
    return entry;
  }

  @Override
  public final int getIndexOfCorrect() {
    return correctIndex;
  }

  @Override
  public final String getScreenTitle() {
    return "Quiz: Select Correct Answer";
  }

  @Override
  public final boolean isCorrect(int index) {
      return index == correctIndex;
  }

  @Override
  public final String nextHint() {
    return "";
  }

  @Override
  public final boolean hasMoreHints() {
      return false;
  }

  @Override
  public final int getNumHintsGiven() {
    return 0;
  }

  @Override
  public final String getAllHints() {
      return "";
  }
}
