package com.talvenor.pack.reader;

import com.talvenor.pack.model.RotoEntry;

import java.util.List;

/**
 * Pack reader that is capable of loading a list that contains Question and Answer pairs.
 */
public interface PackReader {

  /**
   * Loads the pack, parses its entries and returns them in a list.
   * @return the list of entries.
   */
  public List<RotoEntry> load();

}
