/*
 * Runnable, posted to the UI thread, that shows one lobby game's chat bubble when the game has
 * unread chat messages and then redraws the top screen.
 */
package com.talvenor.rotogui.lobby;

import android.view.View;
import android.widget.ImageView;

import com.rentaro.lobby.LobbyGame;
import com.rentaro.view.control.ViewDeckAndroid;

final class ChatBubbleUpdater implements Runnable {

	final GameLobbyViewUpdater updater;
	private final LobbyGame game;
	ChatBubbleUpdater(GameLobbyViewUpdater updater, LobbyGame game) {
		this.updater = updater;
		this.game = game;
	}

	public void run() {
        ImageView view = updater.screen.chatBubbleViews.get(game.getGameId());
        // This only turns the bubble on. The game must already have an entry in chatBubbleViews,
        // which populateGameSection fills.
        if (game.getGameData().hasUnreadChatMsgs()) {
            view.setVisibility(View.VISIBLE);
        }
        // Refresh the top screen so the change is drawn
        ((ViewDeckAndroid)updater.screen.views).refreshTop();
	}
}
