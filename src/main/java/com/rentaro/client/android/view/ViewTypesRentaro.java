/*
 * Each constant builds one ViewTypeImpl when the enum is initialized, and getViewType returns that
 * same instance on every call. Presenters that return it from getViewType therefore share a single
 * object per view.
 */
package com.rentaro.client.android.view;

import com.codegoogle.presento.control.ViewType;
import com.talvenor.spellmeright.R;

/**
 * All Rentaro view types.
 */
public enum ViewTypesRentaro {
  FIND_OPPONENTS("FIND_OPPONENT", R.id.menu_new_game, "help_find_opponent.html", -1, -1),
  CONFIRM_GAME("CONFIRM_GAME", R.id.menu_confirm_game, "help_confirm_game.html", -1, -1),
  SHOW_RESULTS("SHOW_RESULTS", R.id.menu_show_results, "help_show_results.html", -1, -1),
  /**
   * Unlike the other constants, this one has no menu id and a null help URL. Every constant passes
   * -1 for both dialog title and screen title.
   */
  MULTIPLAYER_GUIDE("MULTIPLAYER_GUIDE", -1, null, -1, -1);

  private final ViewType viewType;

  ViewTypesRentaro(String name, int menuId, String helpUrl, int helpDialogTitleRes,
      int titleRes) {
    viewType = new ViewTypeImpl(name, menuId, helpUrl, helpDialogTitleRes, titleRes);
  }

  public final ViewType getViewType() {
    return viewType;
  }
}
