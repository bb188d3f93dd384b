// Stand-in for presento's ViewController (presento is served by no registry), written from its callers.
package com.codegoogle.presento.control;

import android.app.Activity;

import com.codegoogle.presento.events.AppEventSwitchView;
import com.rentaro.view.control.ViewContext;
import com.talvenor.rotomem.control.AppEvent;

/**
 * Shows one presenter at a time on the activity. A view switch asks the creator for the new
 * presenter, stops the current one and starts the new one with the same context; EXIT_APP
 * finishes the activity. Subclasses handle their own events and pass the rest here.
 */
public class ViewController {
  protected final Activity activity;
  protected final ViewCreator viewCreator;
  private ViewPresenter current;

  public ViewController(Activity activity, ViewCreator viewCreator) {
    this.activity = activity;
    this.viewCreator = viewCreator;
    viewCreator.init(this);
  }

  public <T> T handleEvent(AppEvent<T> event) {
    if (event instanceof AppEventSwitchView) {
      AppEventSwitchView<T> switchView = (AppEventSwitchView<T>) event;
      ViewContext context = switchView.getViewContext();
      if (context == null) {
        context = new ViewContext();
      }
      // The creator may put values into the context that the new presenter reads in start.
      ViewPresenter next = viewCreator.getView(switchView.getViewType(), context);
      if (next != null) {
        if (current != null) {
          current.stop();
        }
        current = next;
        next.start(context);
      }
    } else if (event == AppEvent.EXIT_APP) {
      activity.finish();
    }
    return null;
  }
}
