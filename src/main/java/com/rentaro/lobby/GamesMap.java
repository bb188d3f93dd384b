package com.rentaro.lobby;

import com.rentaro.impl.utils.Lists;
import com.rentaro.msg.MsgServiceAsync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A map that contains all of the {@link LobbyGame} statuses along with a list of games with those
 * statuses.
 */
public final class GamesMap {

	/** A map for all of the game statuses to the games which are in those statuses */
	private final Map<GameStatus, GameList> gameLists = new HashMap<GameStatus, GameList>();

	/** Stores all of the recently played games */
	private final GameListRecent recentGameList;

	/** Constructor */
	GamesMap(final GameLobby lobby, final MsgServiceAsync msgService,
		final PersistedLobby persistedLobby) {
    // Each list is keyed by its own list type, so every GameStatus value gets exactly one list.
    final String userId = persistedLobby.getUser().getId();

    // active games
    final GameList playerTurnGames =
        new GameList(lobby, msgService, userId, GameStatus.PLAYER_TURN, persistedLobby
            .getPlayerTurnGames());
    gameLists.put(playerTurnGames.getListType(), playerTurnGames);

    final GameList opponentTurnGames =
        new GameList(lobby, msgService, userId, GameStatus.OPPONENT_TURN, persistedLobby
            .getOpponentTurnGames());
    gameLists.put(opponentTurnGames.getListType(), opponentTurnGames);

    // completed
    final GameList completedGames =
        new GameListCompleted(lobby, msgService, userId, persistedLobby.getCompletedGames());
    // COMPLETED uses the GameListCompleted subtype.
    gameLists.put(completedGames.getListType(), completedGames);
    
    // recent
    recentGameList =
        new GameListRecent(lobby, msgService, userId, persistedLobby.getRecentGames());
  	
    // move games that are in the wrong list
    reevaluateGameLists();
  
    // add the completed games to the recent games
    for (LobbyGame game : completedGames.games()) {
      // Every game left in the completed list after reevaluation is also added to the recent list.
      recentGameList.add(game);
    }
  }


  /** Verify all the games are in its correct list and move those which are in an invalid list */
  private void reevaluateGameLists() {

    // Every GameStatus needs an entry in gameLists, otherwise getGames returns null here.
    for (final GameStatus listType : GameStatus.values()) {
      // Iterates a copy, because transition removes games from this same list.
      for (LobbyGame game : Lists.copyOf(getGames(listType).games())) {
        transition(game, listType, game.getStatus());
      }
    }
  }

	/**
  * @return A list of the currently active games which are not completed
  */
  public final List<LobbyGame> getActiveGames() {
    // Builds a new list on each call: player-turn games first, then opponent-turn games.
    final List<LobbyGame> activeGames = new ArrayList<LobbyGame>();
    for (LobbyGame activeGame : getPlayerTurnGames().games()) {
      activeGames.add(activeGame);
    }
    for (LobbyGame activeGame : getOpponentTurnGames().games()) {
      activeGames.add(activeGame);
    }
    return activeGames;
  }

  /**
   * @return The recently completed games.
   */
  public final GameListRecent getRecentGames() {
    return recentGameList;
  }

  /**
   * @return The player turn games.
   */
  public final GameList getPlayerTurnGames() {
    return gameLists.get(GameStatus.PLAYER_TURN);
  }

  /**
   * @return The opponent turn games.
   */
  public final GameList getOpponentTurnGames() {
    return gameLists.get(GameStatus.OPPONENT_TURN);
  }

  /**
   * @return The completed games.
   */
  public final GameList getCompletedGames() {
    return gameLists.get(GameStatus.COMPLETED);
  }

  /**
   * @return the list of games for a particular game status.
   */
  public final GameList getGames(GameStatus status) {
    return gameLists.get(status);
  }
    
	/**
   * Move a game from one list to another
   * @param game LobbyGame
   * @param from Original list the game belongs
   * @param to The list the game should belong to
   */
  public final synchronized void transition(final LobbyGame game, final GameStatus from,
      final GameStatus to) {
    // don't move practice games
    if (game.getGameData().getGameMode() != GameMode.PRACTICE_MODE && from != to) {
      // Practice games never move, and a move where from equals to does nothing.
      final GameList fromList = getGames(from);
      final GameList toList = getGames(to);
      if (from != to) {
        fromList.remove(game);
        toList.add(game);
        if (to == GameStatus.COMPLETED) {
          // Entering COMPLETED also records the game as recent.
          recentGameList.add(game);
        }
      }

      // Both lists are re-sorted after every move, so their order reflects latest activity.
      fromList.sortGamesByLatestActivity();
      toList.sortGamesByLatestActivity();
    }
  }

  /**
   * Add new game to its associated game list.
   * @param game The lobby game
   */
  public final void addGame(LobbyGame game) {
    // Files the game by its current state's status. Unlike transition, this also applies to
    // practice games.
    getGames(game.getGameState().getGameStatus()).add(game);
  }
}
