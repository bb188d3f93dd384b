// Stand-in for presento's AppEventHandler (presento is served by no registry), written from its callers.
package com.codegoogle.presento.control;

import com.talvenor.rotomem.control.AppEvent;

/**
 * What presenters send their events to.
 */
public interface AppEventHandler {
  <T> T handleEvent(AppEvent<T> event);

  void subscreenFinished();
}
