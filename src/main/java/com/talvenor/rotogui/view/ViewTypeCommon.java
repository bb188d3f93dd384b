/*
 * Defines the fixed set of screen types the app switches between. Each type carries a name, a menu
 * item id, a help page under the app's assets, and title and help-dialog title resources. Types
 * are compared by identity, and getId returns the instance itself.
 */
package com.talvenor.rotogui.view;

import com.talvenor.rotogui.R;
import com.codegoogle.presento.control.ViewType;

public final class ViewTypeCommon implements ViewType {
  public static final ViewType MAIN_MENU = new ViewTypeCommon("MAIN_MENU",
      R.id.menu_main_menu, "help.html",
      R.string.title_view_main_menu, R.string.title_help_main_menu);
  public static final ViewType PRACTICE = new ViewTypeCommon("PRACTICE",
      R.id.menu_practice, "help_learn.html", R.string.title_view_practice,
      R.string.title_help_practice);
  public static final ViewType REVIEW = new ViewTypeCommon("REVIEW",
      R.id.menu_review, "help_review.html",
      R.string.title_view_review, R.string.title_help_review);
  public static final ViewType QUIZ = new ViewTypeCommon("QUIZ",
      R.id.menu_quiz, "help_quiz.html",
      R.string.title_view_quiz, R.string.title_help_quiz);
  /**
   * Both finished-quiz types share the menu, help page and titles of QUIZ but are separate objects
   * that differ by name, so they can be told apart from QUIZ.
   */
  public static final ViewType QUIZ_FINISHED_LOCAL = new ViewTypeCommon("QUIZ_FINISHED_LOCAL",
      R.id.menu_quiz, "help_quiz.html",
      R.string.title_view_quiz, R.string.title_help_quiz);
  public static final ViewType QUIZ_FINISHED_NETWORK = new ViewTypeCommon("QUIZ_FINISHED_NETWORK",
      R.id.menu_quiz, "help_quiz.html",
      R.string.title_view_quiz, R.string.title_help_quiz);
  public static final ViewType STATISTICS = new ViewTypeCommon("STATISTICS",
      R.id.menu_statistics, "help_statistics.html",
      R.string.title_view_statistics, R.string.title_help_statistics);
  public static final ViewType PREFERENCES = new ViewTypeCommon("PREFERENCES",
      R.id.menu_preferences, "help_prefs.html",
      R.string.title_preferences, R.string.title_help_preferences);
  public static final ViewType PACKS = new ViewTypeCommon("PACKS",
      R.id.menu_packs, "help_packs.html",
      R.string.title_view_packs, R.string.title_help_packs);
  /**
   * EXIT uses -1 for its menu and title ids and passes a null help path, so it has no menu item or
   * help page.
   */
  public static final ViewType EXIT = new ViewTypeCommon("EXIT", -1, null, -1, -1);

  private final String name;
  private final int menuId;
  private final String helpUrl;
  private final int titleRes;
  private final int helpDialogTitleRes;

  public ViewTypeCommon(String name, int menuId, String helpPath,
      int titleRes, int helpDialogTitleRes) {
    this.name = name;
    this.menuId = menuId;
    this.helpUrl = "file:///android_asset/" + helpPath;
    this.titleRes = titleRes;
    this.helpDialogTitleRes = helpDialogTitleRes;
  }
  public String getName() {
    return name;
  }

  /**
   * Returns this instance, so two types are the same only when they are the same constant.
   */
  public ViewType getId() {
    return this;
  }
  
  public int getMenuId() {
    return menuId;
  }

  public String getHelpUrl() {
    return helpUrl;
  }

  public int getHelpDialogTitle() {
    return helpDialogTitleRes;
  }

  public int getTitle() {
    return titleRes;
  }

  public String toString() {
    return name;
  }
}
