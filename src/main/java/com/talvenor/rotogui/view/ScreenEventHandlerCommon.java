/*
 * Forwards application events to a ViewController and turns subscreenFinished into the
 * SUBSCREEN_FINISHED event. init must be called first, because both methods use the controller set
 * there.
 */
package com.talvenor.rotogui.view;

import com.talvenor.rotomem.control.AppEvent;
import com.codegoogle.presento.control.AppEventHandler;
import com.codegoogle.presento.control.ViewController;

public class ScreenEventHandlerCommon implements AppEventHandler {

  protected ViewController controller;

  public void init(ViewController controller) {
    this.controller = controller;
  }

  @Override
  public void subscreenFinished() {
    controller.handleEvent(ViewControllerCommon.SUBSCREEN_FINISHED);
  }

  @Override
  public <T> T handleEvent(AppEvent<T> event) {
    return controller.handleEvent(event);
  }

}
