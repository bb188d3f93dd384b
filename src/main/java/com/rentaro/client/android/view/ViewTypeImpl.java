/*
 * Holds the fixed attributes of one screen type: name, menu id, help page, and help-dialog and
 * title resources. The values are set once in the constructor and only read afterwards. getId
 * returns the object itself, so a view type's identity is the instance.
 */
package com.rentaro.client.android.view;

import com.codegoogle.presento.control.ViewType;

public final class ViewTypeImpl implements ViewType {

  private final String name;
  private final int menuId;
  private final String helpUrl;
  private final int helpDialogTitleRes;
  private final int titleRes;

  /**
   * Values are stored unchecked. Callers pass -1 for resource ids and null for the help URL.
   */
  public ViewTypeImpl(String name, int menuId, String helpUrl, int helpDialogTitleRes,
      int titleRes) {
    this.name = name;
    this.menuId = menuId;
    this.helpUrl = helpUrl;
    this.helpDialogTitleRes = helpDialogTitleRes;
    this.titleRes = titleRes;
  }

  @Override public final String getName() {
    return name;
  }

  @Override public final ViewType getId() {
    return this;
  }
  
  @Override public final int getMenuId() {
    return this.menuId;
  }

  @Override public final String getHelpUrl() {
    return helpUrl;
  }

  @Override public final int getHelpDialogTitle() {
    return helpDialogTitleRes;
  }

  @Override public final int getTitle() {
    return this.titleRes;
  }
}
