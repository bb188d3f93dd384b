/*
 * Routes the lobby screen's buttons to other screens on the shared view deck. Create game,
 * settings and a selected game's summary are pushed on top of the lobby, and exit pops it. The
 * lobby itself goes only to the base class.
 */
package com.talvenor.rotomem.view;

import com.rentaro.lobby.GameLobby;
import com.rentaro.lobby.LobbyGame;
import com.rentaro.lobby.view.LobbyScreenHelperBase;
import com.rentaro.view.control.ViewContext;
import com.rentaro.view.control.ViewDeck;

public final class LobbyScreenHelper extends LobbyScreenHelperBase {

    private final ViewDeck views;

    public LobbyScreenHelper(final ViewDeck views, final GameLobby lobby) {
        super(lobby);
        this.views = views;
    }

    public final void onCreateGameButtonPress() {
        views.push(ViewScreens.CREATE_GAME_SCREEN, null);
    }

    public final void onGameSelection(final LobbyGame game) {
        views.push(ViewScreens.GAME_SUMMARY_SCREEN, new ViewContext(
                ViewKeys.GAME, game));
    }

    public final void onScoreButtonPress() {
    }

    public final void onSettingsButtonPress() {
        views.push(ViewScreens.SETTINGS_SCREEN, null);
    }

    public final void onExitButtonPress() {
        views.pop();
    }

}
