/*
 * Walks a fixed list of QandAEntry objects with a single cursor, currentIndex, which starts at 0
 * and is moved only by forward, backwards and reset. getCurrent reads the entry under the cursor,
 * and getResults returns the entries before it, so the cursor also counts the entries visited.
 * forward and backwards do no bounds checks, so getCurrent throws once the cursor leaves the list.
 * hasMoreElements and atStart report the two edges.
 */
package com.talvenor.rotomem.model;

import com.talvenor.rotomem.qadb.QandAEntry;

import java.util.ArrayList;
import java.util.List;

public final class QandASession {

  private final List<QandAEntry> entries;
  private int currentIndex;

  public QandASession(List<QandAEntry> entries) {
    this.entries = entries;
    this.currentIndex = 0;
  }

  /**
   * Builds a new ArrayList on each call, so a caller can change the returned list without changing
   * the session's own list.
   */
  public final List<QandAEntry> getEntries() {
    final int size = entries.size();
    List<QandAEntry> toReturn = new ArrayList<QandAEntry>(size);
    for (int i = 0; i < size; ++i) {
      toReturn.add(entries.get(i));
      
    }
    return toReturn;
  }
    
  public final void reset() {
    currentIndex = 0;
  }

  public final boolean isEmpty() {
    return entries.isEmpty();
  }

  public final QandAEntry getCurrent() {
    return entries.get(currentIndex);
  }

  public final int getNumVisited() {
    return currentIndex;
  }

  /**
   * Only indexes below the cursor are included, never the current entry: at index 2 this returns
   * the first two entries.
   */
  public final List<QandAEntry> getResults() {
    List<QandAEntry> results = new ArrayList<QandAEntry>();
    for (int i = 0; i < currentIndex; ++i) {
      results.add(entries.get(i));
    }
    return results;
  }

  public final boolean hasMoreElements() {
    // True only while a later entry exists. For 3 entries it is true at indexes 0 and 1 and false
    // at 2. For an empty list it is false, since size - 1 is -1.
    return currentIndex < (entries.size() - 1);
  }

  public final void forward() {
    currentIndex++;
  }

  public final void backwards() {
    currentIndex--;
  }

  public final int getCurrentIndex() {
    return currentIndex;
  }

  public final int getCurrentIndexDisplayable() {
    return currentIndex + 1;
  }

  public final boolean atStart() {
    return currentIndex == 0;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append('{');
    sb.append(currentIndex).append(':');
    boolean first = true;
    for (QandAEntry next : entries) {
      if (first) {
        first = false;
      } else {
        sb.append(',');
      }
      sb.append(next);
    }
    return sb.append('}').toString();
  }

  public final int size() {
    return entries.size();
  }

  /**
   * Compares question strings alone, so two entries with the same question but different answers
   * count as a match.
   */
  public final boolean contains(QandAEntry entry) {
    String q = entry.getQuestion();
    for (QandAEntry next : entries) {
      if (next.getQuestion().equals(q)) {
        return true;
      }
    }
    return false;
  }

  public final String getKeywords() {
    // A fixed keyword prefix is followed by each entry's question, all separated by commas.
    StringBuilder sb = new StringBuilder("vocabulary,word game,GRE,GMAT");
    for (QandAEntry e : entries) {
      sb.append(',').append(e.getQuestion());
    }
    return sb.toString();
  }
}
