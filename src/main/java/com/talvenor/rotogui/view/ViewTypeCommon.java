package com.talvenor.rotogui.view;

import com.codegoogle.presento.control.ViewType;

/**
 * equals is not overridden, so each constant equals only itself. The three quiz constants share
 * values but remain distinct view types.
 */
public final class ViewTypeCommon implements ViewType {
  public static final ViewType MAIN_MENU = new ViewTypeCommon("MAIN_MENU",
      2131361795, "help.html", 2131099651, 2131099652);
  public static final ViewType PRACTICE = new ViewTypeCommon("PRACTICE",
      2131361797, "help_learn.html", 2131099653,
      2131099654);
  public static final ViewType REVIEW = new ViewTypeCommon("REVIEW",
      2131361800, "help_review.html",
      2131099665, 2131099666);
  public static final ViewType QUIZ = new ViewTypeCommon("QUIZ",
      2131361799, "help_quiz.html",
      2131099655, 2131099656);
  public static final ViewType QUIZ_FINISHED_LOCAL = new ViewTypeCommon("QUIZ_FINISHED_LOCAL",
      2131361799, "help_quiz.html",
      2131099655, 2131099656);
  public static final ViewType QUIZ_FINISHED_NETWORK = new ViewTypeCommon("QUIZ_FINISHED_NETWORK",
      2131361799, "help_quiz.html",
      2131099655, 2131099656);
  public static final ViewType STATISTICS = new ViewTypeCommon("STATISTICS",
      2131361802, "help_statistics.html",
      2131099663, 2131099664);
  public static final ViewType PREFERENCES = new ViewTypeCommon("PREFERENCES",
      2131361798, "help_prefs.html",
      2131099659, 2131099660);
  public static final ViewType PACKS = new ViewTypeCommon("PACKS",
      2131361796, "help_packs.html",
      2131099661, 2131099662);
  /**
   * EXIT has no menu, help page or titles; -1 marks each absent value.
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
   * Each constant serves as its own id.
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
