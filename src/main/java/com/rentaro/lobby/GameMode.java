package com.rentaro.lobby;

/**
 * Game mode signifies how the games are played. User can choose a game mode based on whether he
 * wants to play alone, or over the network with a random user or with friends and the recent
 * opponents.
 */
public enum GameMode {
  /**
   * menuMode values 1 to 5 must stay unique. getMode returns the first match, so a duplicate would
   * hide the later constant.
   */
  PRACTICE_MODE(1, "Single Player", "images/single_player_icon.png"),
  PLAY_WITH_RANDOM_OPPONENT(2, "Random Match", "images/random_match_icon.png"),
  PLAY_WITH_FRIENDS(3, "Facebook Friends", "images/facebook_opponents_icon.png"),
  PLAY_WITH_RECENT_OPPONENTS(4, "Recent Opponents", "images/recent_opponents_icon.png"),
  PLAY_WITH_USERNAME(5, "Play by Username", "images/play_by_username_icon.png");

  private final int menuMode;
  private final String title;
  private final String imgName;

  private GameMode(int menuMode, String title, String img) {
    this.menuMode = menuMode;
    this.title = title;
    this.imgName = img;
  }

  public final int getMenuMode() {
    return menuMode;
  }

  public final String getTitle() {
    return this.title;
  }

  public final String getImgName() {
    return this.imgName;
  }

  /**
   * True if the game mode is playing over the network.
   *
   * @return {@code true} if the game mode is playing over the network; {@code false}
   * otherwise.
   */
  public final boolean isNetworkPlay() {
    // Only these four modes count as network play. PRACTICE_MODE returns false, so LobbyGame
    // does not require a channel or remote user for it.
    return this == PLAY_WITH_RANDOM_OPPONENT || this == PLAY_WITH_FRIENDS
        || this == PLAY_WITH_RECENT_OPPONENTS || this == PLAY_WITH_USERNAME;
  }

  /**
   * Get the game mode for the specified menu mode.
   * 
   * @param menuMode integer value representing the menu mode.
   * @return GameMode, or {@code null} if no game mode has that menu mode.
   */
  public static GameMode getMode(int menuMode) {
    // An unmatched menuMode, such as 0 or 6, gives null, so callers must check the result.
    GameMode gameMode = null;

    for (GameMode mode : GameMode.values()) {
      if (mode.menuMode == menuMode) {
        gameMode = mode;
        break;
      }
    }

    return gameMode;
  }

  /**
   * Returns every constant, in declaration order.
   */
  public static GameMode[] getEnabledGameModes() {
    return GameMode.values();
  }

  /**
   * Titles come back in declaration order, so titles[i] belongs to values()[i].
   */
  public static String[] getAllTitles() {
    GameMode[] modes = GameMode.values();
    String[] titles = new String[modes.length];
    for (int i = 0; i < modes.length; i++) {
      titles[i] = modes[i].getTitle();
    }
    return titles;
  }
}
