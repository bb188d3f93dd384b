/*
 * Tracks a learner's position while stepping through a fixed array of word entries, with a flag
 * per entry that can be set on the current one. The constructor sizes the flag array to match the
 * entries. Navigation only moves forward and stops at the last entry. getMarkedEntries returns the
 * flagged entries in their original order.
 */
package com.talvenor.rotomem.guiactions;

public class LearnWordsModel {
  
  private final WordEntry[] entries;
  private final int level;
  private final int topScore;
  private int currentIndex;
  private final boolean[] marked;
  
  public LearnWordsModel(WordEntry[] entries, int level, int topScore) {
    this.entries = entries;
    this.level = level;
    this.topScore = topScore;
    currentIndex = 0;
    marked = new boolean[entries.length];
    for (int i=0; i<entries.length; i++) {
      marked[i] = false;
    }
  }
  
  public int getIndexOfCurrentEntry() {
    return currentIndex;
  }

  public int getTotalNumberOfEntries() {
    return entries.length;
  }
  
  public int getLevel() {
    return level;
  }

  public int getTopScore() {
    return topScore;
  }

  public WordEntry getCurrentWordEntry() {
    // With an empty entries array there is no index 0, so this throws
    // ArrayIndexOutOfBoundsException.
    return entries[currentIndex];
  }
  
  public boolean atBeginning() {
    return currentIndex == 0;
  }
  
  public boolean atEnd() {
    // For an empty array this compares against -1, so it is false even though there is nothing to
    // step through.
    return currentIndex == entries.length-1;
  }

  public void advanceToNextEntry() {
    // Stops at the last index, so repeated calls at the end leave the position unchanged.
    if (currentIndex < entries.length-1) {
      currentIndex++;
    }
  }
  
  public void markCurrentEntry() {
    marked[currentIndex] = true;
  }

  public WordEntry[] getMarkedEntries() {
    // Counts first so the result array can be sized exactly, then fills it in a second pass;
    // marked {false,true,true} gives a two-element array holding entries[1] and entries[2].
    int count = 0;
    for (int i=0; i<marked.length; i++) {
      if (marked[i]) {
        count++;
      }
    }
    WordEntry[] markedEntries = new WordEntry[count];
    int index = 0;
    for (int i=0; i<marked.length; i++) {
      if (marked[i]) {
        markedEntries[index] = entries[i];
        index++;
      }
    }
    return markedEntries;
  }

}
