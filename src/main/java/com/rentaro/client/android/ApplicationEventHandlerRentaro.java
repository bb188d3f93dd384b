/*
 * Adapts a ViewController to AppEventHandler by passing each event straight to the controller and
 * returning its result.
 */
package com.rentaro.client.android;

import com.talvenor.rotomem.control.AppEvent;
import com.codegoogle.presento.control.AppEventHandler;
import com.codegoogle.presento.control.ViewController;

final class ApplicationEventHandlerRentaro implements AppEventHandler {
  
  private final ViewController controller;
  
  public ApplicationEventHandlerRentaro(ViewController controller) {
    this.controller = controller;
  }

  @Override
  public final <T> T handleEvent(AppEvent<T> event) {
    return controller.handleEvent(event);
  }

  /**
   * Does nothing when a subscreen finishes.
   */
  @Override
  public final void subscreenFinished() {
  }
}
