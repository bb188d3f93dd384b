package com.rentaro.push;

import com.rentaro.lobby.GameLobby;

/**
 * Every method is a no-op. PushClientAndroid overrides all three.
 */
public class PushClient {

    @SuppressWarnings({ "static-method", "unused" })
    public void registerDevice(final GameLobby lobby) {

    }

    /**
     * Remove right notifications after tray has been hidden or right panel been
     * opened.
     */
    @SuppressWarnings({ "static-method", "unused" })
    public void cancelLastNotification(final String lobbyTagLastChanges) {

    }

    @SuppressWarnings("static-method")
    public void unregisterDevice() {

    }

}
