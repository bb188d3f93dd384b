/*
 * Runnable, posted to the UI thread, that rewrites one game's last-move label as "Last move"
 * followed by a relative time from TimeFormatter.
 */
package com.talvenor.rotogui.lobby;

import android.widget.TextView;

import com.rentaro.impl.utils.TimeFormatter;
import com.rentaro.lobby.LobbyGame;

final class LastMoveTextUpdater implements Runnable {

	final GameLobbyViewUpdater updater;
	private final LobbyGame game;
	LastMoveTextUpdater(GameLobbyViewUpdater updater, LobbyGame game) {
		this.updater = updater;
		this.game = game;
	}

	public void run() {
        TextView gameAction = updater.screen.gameLastActionViews.get(game.getGameId());
        // A game that has no registered label, such as one not shown in the current lobby build,
        // is skipped.
        if (gameAction != null) {
            gameAction.setText("Last move\n" +
                    TimeFormatter.timeAgo(game.getLastUpdateTimeMillis()));
        }
	}
}
