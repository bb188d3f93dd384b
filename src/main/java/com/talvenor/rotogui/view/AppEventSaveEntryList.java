package com.talvenor.rotogui.view;

import com.codegoogle.presento.control.AppEvent;
import com.rentaro.common.collect.EntryList;

/**
 * Event asking for the carried EntryList to be saved; getEntries hands it to the handler.
 */
public final class AppEventSaveEntryList extends AppEvent<Object> {
  private final EntryList entries;
  
  public AppEventSaveEntryList(EntryList entries) {
    super("Save EntryList");
    this.entries = entries;
  }
  
  public final EntryList getEntries() {
    return entries;
  }
}
