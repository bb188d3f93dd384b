/*
 * Click listener that, for any click, tells the AppEventHandler that the current subscreen is
 * finished; the clicked view is not used.
 */
package com.talvenor.rotogui.view;

import android.view.View;

import com.codegoogle.presento.control.AppEventHandler;

class ReturnToMainMenuButtonListener implements View.OnClickListener {
  private final AppEventHandler appEventHandler;

  ReturnToMainMenuButtonListener(AppEventHandler appEventHandler) {
    this.appEventHandler = appEventHandler;
  }

  @Override
  public void onClick(View v) {
    appEventHandler.subscreenFinished();
  }
}
