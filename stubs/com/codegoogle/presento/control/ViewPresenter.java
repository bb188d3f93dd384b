// Stand-in for presento's ViewPresenter (presento is served by no registry), written from its callers.
package com.codegoogle.presento.control;

import android.view.MenuItem;

import com.rentaro.view.control.ViewContext;

/**
 * One screen: start shows it with the values in the context, stop cleans it up.
 */
public interface ViewPresenter {
  void start(ViewContext context);

  void stop();

  ViewType getViewType();

  void handleBackButton();

  boolean handleMenu(MenuItem item);
}
