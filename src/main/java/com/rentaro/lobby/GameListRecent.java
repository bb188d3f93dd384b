/*
 * Recent network games, capped at 10, with one game per remote user kept by each add. Adding a
 * game replaces an existing game against the same remote user, applies the inherited cap, and then
 * re-sorts the list newest activity first.
 */
package com.rentaro.lobby;

import com.rentaro.common.debug.MyPreconditions;
import com.rentaro.msg.MsgServiceAsync;

import java.util.List;

public final class GameListRecent extends GameListCompleted {

	static final int MAX_RECENT_COUNT = 10;
	
	GameListRecent(GameLobby lobby, MsgServiceAsync msgService,
			String sourceUserId, List<PersistedGame> persistedGames) {
		super(lobby, msgService, sourceUserId, persistedGames, MAX_RECENT_COUNT);
	}

	@Override
	final synchronized void add(LobbyGame game) {
		// Accepts only network-play games whose remote user has an id, and both checks run before
		// the list changes.
		MyPreconditions.checkArgument(game.getGameData().getGameMode().isNetworkPlay());
		MyPreconditions.checkArgument(game.getRemoteUser().hasId());
		String remoteUserId = game.getRemoteUser().getId();
		
		LobbyGame oldGameByRemoteUser = null;
		// Only the first game found with this remote user id is removed.
		for (LobbyGame lobbyGame:games) {
			if (lobbyGame.getRemoteUser().getId().equals(remoteUserId)) {
				oldGameByRemoteUser = lobbyGame;
				break;
			}
		}
		if (oldGameByRemoteUser != null) {
			remove(oldGameByRemoteUser);
		}
		super.add(game);
		// The sort runs after the cap is applied, so callers see the list newest first.
		sortGamesByLatestActivity();
	}
}
