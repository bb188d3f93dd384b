/*
 * Builds LobbyGame instances for a practice game, a matched game and a game restored from storage.
 * Each path puts a GameDataWord into a new LobbyGame, then builds a GameStateMachineWord that
 * refers to both and to the shared session controllers, push service and word list, and attaches
 * that machine to the game. New games are created at START and then moved to their first real
 * state, while a restored game starts at its saved state. The game must exist before its state
 * machine, which is why the machine is set on it afterwards.
 */
package com.talvenor.rotomem.rentaro;

import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.model.SessionController;
import com.rentaro.common.debug.MyPreconditions;
import com.rentaro.lobby.GameLobby;
import com.rentaro.lobby.GameMode;
import com.rentaro.lobby.GameStateMachine;
import com.rentaro.lobby.LobbyGame;
import com.rentaro.lobby.LobbyGameFactory;
import com.rentaro.lobby.PersistedGame;
import com.rentaro.match.MatchResults;
import com.rentaro.match.PlayerMatchType;
import com.rentaro.match.RandomMatchStrategies;
import com.rentaro.msg.RentaroChannel;
import com.rentaro.push.PushService;
import com.rentaro.user.RentaroUser;

public class LobbyGameFactoryWord implements LobbyGameFactory {
  /**
   * Held only to be passed on, unchanged, to every GameStateMachineWord this factory creates.
   */
  private final WordList wordList;
  private final SessionController sessionController;
  private final GameSessionController gameSessionController;
  private final PushService pushService;

  public LobbyGameFactoryWord(WordList wordList, SessionController sessionController,
      GameSessionController gameSessionController, PushService pushService) {
    this.wordList = wordList;
    this.sessionController = sessionController;
    this.gameSessionController = gameSessionController;
    this.pushService = pushService;
  }

  public LobbyGame createPracticeGame(GameLobby lobby) {
    // The local user fills both player slots and goes first, so practice begins with creating a
    // challenge.
    GameDataWord gameData = new GameDataWord(
        true, lobby.getUser().getId(), lobby.getUser().getId());
    gameData.setGameMode(GameMode.PRACTICE_MODE);
    // A practice game has no channel, remote user or remote profile, hence the three nulls.
    LobbyGame newGame = new LobbyGame(lobby, null, null, null, gameData,
        System.currentTimeMillis(), new GameLobbyStateListener(lobby));
    GameStateMachine gameStateMachine = new GameStateMachineWord(
        lobby, newGame, gameData, GameStatesWord.START,
        sessionController, gameSessionController, pushService, wordList);
    newGame.setGameStateMachine(gameStateMachine);
    gameStateMachine.setCurrentState(GameStatesWord.CREATE_CHALLENGE);
    return newGame;
  }

  @Override
  public LobbyGame createMatchGame(GameLobby lobby, String mainPlayerId, MatchResults matchResults,
      boolean localPlayerGoesFirst) {

    RentaroUser remoteUser = matchResults.getRemoteUser();
    // The caller's flag sets the turn order, except for a random match whose results hold the
    // local player's request: there the order is derived from the match results.
    boolean amIFirst = localPlayerGoesFirst;
    GameMode gameMode;
    // CHOSEN_MATCH and FRIEND_MATCH both become PLAY_WITH_FRIENDS; any other match type fails with
    // AssertionError.
    switch (matchResults.getMatchType()) {
      case CHOSEN_MATCH:
        gameMode = GameMode.PLAY_WITH_FRIENDS;
        break;
      case RANDOM_MATCH:
        if (matchResults.getMatchRequest(mainPlayerId) != null) {
          amIFirst = RandomMatchStrategies.deduceIfLocalPlayerGoesFirst(mainPlayerId, matchResults);
        }
        gameMode = GameMode.PLAY_WITH_RANDOM_OPPONENT;
        break;
      case FRIEND_MATCH:
        gameMode = GameMode.PLAY_WITH_FRIENDS;
        break;
      default:
        throw new AssertionError();
    }

    RentaroChannel channel = matchResults.getChannel();
    GameDataWord gameData = new GameDataWord(amIFirst, mainPlayerId, remoteUser.getId());
    gameData.setGameMode(gameMode);
    LobbyGame newGame = new LobbyGame(lobby, channel, remoteUser, null, gameData,
        System.currentTimeMillis(), new GameLobbyStateListener(lobby));
    GameStateMachine gameStateMachine = new GameStateMachineWord(
        lobby, newGame, gameData, GameStatesWord.START,
        sessionController, gameSessionController, pushService, wordList);
    newGame.setGameStateMachine(gameStateMachine);
    // Turn order picks the opening state: the first player creates a challenge and the second
    // waits, so a random match deduced as second starts at WAIT_FOR_OPP_RESULTS.
    gameStateMachine.setCurrentState(
        amIFirst ? GameStatesWord.CREATE_CHALLENGE : GameStatesWord.WAIT_FOR_OPP_RESULTS);
    return newGame;
  }

  @Override
  public LobbyGame createRandomMatchGame(GameLobby lobby, String localPlayerId,
      MatchResults matchResults) {
    // Only random matches are accepted. The false passed on counts only where the results hold no
    // request of the local player; otherwise createMatchGame derives the order.
    MyPreconditions.checkArgument(matchResults.getMatchType() == PlayerMatchType.RANDOM_MATCH);
    return createMatchGame(lobby, localPlayerId, matchResults, false);
  }

  @Override
  public LobbyGame create(GameLobby lobby, RentaroChannel channel, RentaroUser otherUser,
      PersistedGame persistedGame) {
    // GameDataWordAdapter returns null for null data, and the check below turns that into a
    // failure before any game is built.
    GameDataWord gameData = GameDataWord.JSON_ADAPTER.fromJson(persistedGame.getGameData());
    MyPreconditions.checkNotNull(gameData);
    // The saved update time is kept instead of the current time, and no setCurrentState follows
    // because the machine is built at the persisted state.
    LobbyGame newGame = new LobbyGame(lobby, channel, otherUser, persistedGame.getRemoteUserProfile(),
        gameData, persistedGame.getLastUpdateTime(), new GameLobbyStateListener(lobby));
    GameStateMachine gameStateMachine = new GameStateMachineWord(
        lobby, newGame, gameData, persistedGame.getGameState(),
        sessionController, gameSessionController, pushService, wordList);
    newGame.setGameStateMachine(gameStateMachine);
    return newGame;
  }
}
