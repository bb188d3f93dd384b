// Stand-in for presento's ViewType (presento is served by no registry), written from its callers.
package com.codegoogle.presento.control;

/**
 * Names one screen of the older presenter generation, with its options menu, help page and titles.
 */
public interface ViewType {
  String getName();

  ViewType getId();

  int getMenuId();

  String getHelpUrl();

  int getHelpDialogTitle();

  int getTitle();
}
