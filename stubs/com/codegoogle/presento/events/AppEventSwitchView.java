// Stand-in for presento's AppEventSwitchView (presento is served by no registry), written from its callers.
package com.codegoogle.presento.events;

import com.codegoogle.presento.control.ViewType;
import com.rentaro.view.control.ViewContext;
import com.talvenor.rotomem.control.AppEvent;

/**
 * Asks the controller to show the given view type; a null context stands for an empty one.
 */
public class AppEventSwitchView<T> extends AppEvent<T> {
  private final ViewType viewType;
  private final ViewContext viewContext;

  public AppEventSwitchView(ViewType viewType, ViewContext viewContext) {
    super("Switch View " + viewType.getName());
    this.viewType = viewType;
    this.viewContext = viewContext;
  }

  public ViewType getViewType() {
    return viewType;
  }

  public ViewContext getViewContext() {
    return viewContext;
  }
}
