// Stand-in for presento's ViewCreator (presento is served by no registry), written from its callers.
package com.codegoogle.presento.control;

import com.rentaro.view.control.ViewContext;

/**
 * Builds the presenter of a view type; getView returns null when there is nothing to show.
 */
public interface ViewCreator {
  void init(ViewController controller);

  ViewPresenter getView(ViewType type, ViewContext context);
}
