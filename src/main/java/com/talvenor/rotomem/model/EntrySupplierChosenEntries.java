/*
 * Walks a fixed array of chosen entry indexes from front to back and turns each one into a quiz
 * entry of a single quiz type, using the inherited creator. hasNext combines the superclass check
 * with the cursor bound.
 */
package com.talvenor.rotomem.model;

import com.talvenor.powervocab.webservice.model.QuizType;
import com.talvenor.rotomem.engine.QuizEntryCreator;

/**
 * Supplies quiz entries for a fixed list of chosen entry indexes, in order.
 */
public final class EntrySupplierChosenEntries extends EntrySupplier {
  private final int[] chosenIndexes;
  private final QuizType quizType;
  private int position;

  public EntrySupplierChosenEntries(int[] chosenIndexes, QuizType quizType, QuizEntryCreator quizEntryCreator) {
    super(quizEntryCreator);
    this.chosenIndexes = chosenIndexes;
    this.quizType = quizType;
    position = 0;
  }
  
  @Override
  public final boolean hasNext() {
    return super.hasNext() && position < chosenIndexes.length;
  }

  @Override
  public final QuizEntry next() {
    // There is no bounds check here, so callers must confirm hasNext first. Reading past the last
    // index throws ArrayIndexOutOfBoundsException.
    int entryIndex = chosenIndexes[position];
    final QuizEntry quizEntry = quizEntryCreator.createQuizEntry(entryIndex, quizType);
    position++;
    return quizEntry;
  }
}
