package com.talvenor.pack.model;

/**
 * Index-based read access to entries; each per-field getter takes the same index as getEntry.
 */
public interface QandAList {

  /**
   * Get the size of the list that implements this interface.
   * @return the number of entries.
   */
  public abstract int size();

  /**
   * Get an entry for the given index.
   * @param index the index of the entry to retrieve.
   * @return the entry at the given index.
   */
  public abstract RotoEntry getEntry(int index);

  public abstract String getQuestion(int index);

  public abstract String[] getAnswer(int index);

  public abstract String[] getExamples(int index);

  public abstract String[] getChoice(int index);

}
