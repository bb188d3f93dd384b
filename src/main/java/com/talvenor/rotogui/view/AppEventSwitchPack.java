/*
 * Application event naming the pack to switch to; its PackInfo is set once and returned by
 * getPackInfo.
 */
package com.talvenor.rotogui.view;

import com.talvenor.rotomem.model.PackInfo;
import com.talvenor.rotomem.control.AppEvent;

public final class AppEventSwitchPack extends AppEvent<Object> {
private final PackInfo packInfo;
  
  public AppEventSwitchPack(PackInfo packInfo) {
    super("Switch Pack");
    this.packInfo = packInfo;
  }
  
  public final PackInfo getPackInfo() {
    return packInfo;
  }

}
