/*
 * Carries the multiplayer-guide flag and the user name between the host game and the library. The
 * name can be null, since nothing rejects it.
 */
package com.rentaro.client.android;

/**
 * Plain mutable holder exchanged through RentaroCallback.getPreferences and savePreferences. Values
 * are not checked.
 */
public class PreferencesModel {
  /**
   * RentaroView.startGame takes this flag as its own argument, not through this model.
   */
  private boolean showMultiplayerGuide;
  private String userName;
  
  public PreferencesModel(boolean showMultiplayerGuide, String userName) {
    this.showMultiplayerGuide = showMultiplayerGuide;
    this.userName = userName;
  }

  public boolean isShowMultiplayerGuide() {
    return showMultiplayerGuide;
  }

  public void setShowMultiplayerGuide(boolean showMultiplayerGuide) {
    this.showMultiplayerGuide = showMultiplayerGuide;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }
}
