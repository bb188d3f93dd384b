package com.talvenor.rotomem.guiactions;

import com.talvenor.rotomem.model.AppConfigMutable;

/**
 * Thin wrapper: reads and writes go straight to the shared mutable config, so changes made
 * elsewhere show up on the next call.
 */
public class WelcomeScreenModel {
  
  private final boolean crossSellButtonShown;
  private final AppConfigMutable config;
  
  public WelcomeScreenModel(boolean crossSellButtonShown, AppConfigMutable config) {
    this.crossSellButtonShown = crossSellButtonShown;
    this.config = config;
  }
  
  public boolean showCrossSellButton() {
    return crossSellButtonShown;
  }
  
  /**
   * @return whether to display the welcome screen at program startup
   */
  public boolean showWelcomeScreen() {
    return config.isWelcomeAtStartup();
  }
  
  /**
   * @return whether the user has not accepted the terms
   */
  public boolean userNeedsToAcceptEula() {
    return config.needEulaAccept();
  }
  
  /**
   * @param option saves whether to display the welcome screen at program startup
   */
  public void saveWelcomeScreenAtStartup(boolean option) {
    // Only the config object is updated; nothing here saves it.
    config.setWelcomeAtStartup(option);
  }
  
}
