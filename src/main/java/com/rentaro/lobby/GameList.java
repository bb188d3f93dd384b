/*
 * Holds one category of lobby games, tagged with a GameStatus. Games are either restored from
 * persisted records or taken from an existing list. Each restored game gets a new message channel
 * between the source user and its remote user and is built by the lobby's game factory. Callers
 * can then add, remove and look up games by id and sort them newest activity first.
 */
package com.rentaro.lobby;

import com.rentaro.msg.MsgServiceAsync;
import com.rentaro.msg.RentaroChannel;
import com.rentaro.user.RentaroUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import playn.core.PlayN;

public class GameList {
	
	/**
	 * Orders games by last update time, newest first: times 500 and 900 put the game at 900 ahead.
	 */
	static final Comparator<LobbyGame> RECENT_FIRST_COMPARATOR = new Comparator<LobbyGame>() {

		@Override
		public final int compare(LobbyGame o1, LobbyGame o2) {
			long t1 = o1.getLastUpdateTimeMillis();
			long t2 = o2.getLastUpdateTimeMillis();
			return t2 > t1 ? 1 : (t2 < t1 ? -1 : 0);
		}
	};

	protected final List<LobbyGame> games;
	protected final GameStatus listType;
	
	GameList(GameLobby lobby, MsgServiceAsync msgService,
			String sourceUserId, GameStatus listType, List<PersistedGame> persistedGames) {
		
		this.listType = listType;
		games = new ArrayList<LobbyGame>();
		for (PersistedGame persistedGame:persistedGames) {
			try {
				String gameId = persistedGame.getGameId();
				RentaroUser remoteUser = persistedGame.getRemoteUser();
				RentaroChannel channel = msgService.createChannel(gameId, sourceUserId, remoteUser.getId());

				games.add(lobby.getGameFactory().create(lobby, channel, remoteUser, persistedGame));
			} catch(Exception ex) {
				PlayN.log().warn("Couldn't restore game:" + persistedGame, ex);
			}
		}
	}

	/**
	 * Keeps the given list itself, so this object and whoever passed the list share later changes.
	 */
	GameList(GameStatus listType,
			List<LobbyGame> games) {
		this.listType = listType;
		this.games = games;
	}

	public void sortGamesByLatestActivity() {
		Collections.sort(games, RECENT_FIRST_COMPARATOR);
	}

	public Iterable<LobbyGame> games() {
		return games;
	}

	public boolean contains(String gameId) {
		for (LobbyGame lobbyGame:games) {
			// A null gameId matches nothing.
			if (lobbyGame.getGameId().equals(gameId)) return true;
		}
		return false;
	}

	void add(LobbyGame game) {
		// Ignores a game whose id is already listed, so each id appears at most once.
		if (!contains(game.getGameId())) {
			games.add(game);
		}
	}

	void remove(LobbyGame game) {
		// Removal relies on LobbyGame.equals, not on the game id.
		games.remove(game);
	}

	GameStatus getListType() {
		return listType;
	}
	
	public boolean isEmpty() {
		return games.isEmpty();
	}
	
	public int size() {
		return games.size();
	}
	
}
