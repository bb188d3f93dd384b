/*
 * Application event holding a list of question-and-answer entries to save; getEntries returns the
 * same list reference the constructor received.
 */
package com.talvenor.rotogui.view;

import com.talvenor.rotomem.control.AppEvent;
import com.talvenor.rotomem.qadb.QandAEntry;

import java.util.List;

public final class AppEventSaveEntryList extends AppEvent<Object> {
  private final List<QandAEntry> entries;
  
  public AppEventSaveEntryList(List<QandAEntry> entries) {
    super("Save EntryList");
    this.entries = entries;
  }
  
  public final List<QandAEntry> getEntries() {
    return entries;
  }
}
