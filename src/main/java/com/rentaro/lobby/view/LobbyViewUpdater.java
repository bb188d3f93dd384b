/*
 * Callbacks the lobby timers use to redraw a game's view and its summary box.
 */
package com.rentaro.lobby.view;

import com.rentaro.lobby.LobbyGame;

public interface LobbyViewUpdater {

  void updateView(LobbyGame game);
  void updateGameSummaryBox(LobbyGame game);
}
