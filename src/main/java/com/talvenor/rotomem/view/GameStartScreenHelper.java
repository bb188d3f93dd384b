/*
 * Chooses the first screen at start-up: the game lobby when the lobby reports a valid user,
 * otherwise the login screen, replacing the current screen with no context.
 */
package com.talvenor.rotomem.view;

import com.rentaro.lobby.GameLobby;
import com.rentaro.view.control.ViewDeck;
import com.rentaro.view.control.ViewScreen;

public final class GameStartScreenHelper {

    private final ViewDeck views;
    private final GameLobby lobby;

    public GameStartScreenHelper(final ViewDeck views,
            final GameLobby lobby) {
        this.views = views;
        this.lobby = lobby;
    }

    public final void startGui() {
        ViewScreen nextScreen = lobby.isUserValid() ? ViewScreens.GAME_LOBBY_SCREEN
                : ViewScreens.LOGIN_SCREEN;
        views.replace(nextScreen, null);
    }

}
