/*
 * Game list for completed games with a size cap, 5 by default or a subclass's own limit. Whenever
 * an add pushes the size over the cap, the games with the oldest last update time are dropped
 * until the list fits.
 */
package com.rentaro.lobby;

import com.rentaro.msg.MsgServiceAsync;

import java.util.List;

class GameListCompleted extends GameList {

	static final int MAX_COMPLETED_COUNT = 5;

	private final int maxCount;
	
	GameListCompleted(GameLobby lobby, MsgServiceAsync msgService,
			String sourceUserId, List<PersistedGame> persistedGames) {
		this(lobby, msgService, sourceUserId, persistedGames, MAX_COMPLETED_COUNT);
	}

	protected GameListCompleted(GameLobby lobby, MsgServiceAsync msgService,
			String sourceUserId, List<PersistedGame> persistedGames,
			int maxCount) {
		super(lobby, msgService, sourceUserId, GameStatus.COMPLETED, persistedGames);
		this.maxCount = maxCount;
	}

	@Override
	void add(LobbyGame game) {
		super.add(game);
		// Loops instead of removing once, so a list restored above the cap is also trimmed: 7
		// restored games with a cap of 5 lose 3 when a new game is added.
		while (games.size() > maxCount) {
			removeOldestGame();
		}
	}
	
	private void removeOldestGame() {
		if (!games.isEmpty()) {
			LobbyGame oldest = games.get(0);
			for (LobbyGame game:games) {
				// Strict less-than keeps the earliest-listed game when times tie.
				if (game.getLastUpdateTimeMillis() < oldest.getLastUpdateTimeMillis()) {
					oldest = game;
				}
			}
			games.remove(oldest);
		}
	}
}
