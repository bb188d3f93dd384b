/*
 * Bridges a game's state machine to the lobby. After init stores the game, each state change does
 * four things in order: it records the elapsed time in statistics, moves the game's last-update
 * time forward for user-action transitions only, sends the state message when a network game
 * completes, and passes the old and new status to the lobby. Turn-id updates go to the lobby's top
 * score. Earned coins reach the lobby only when shopping is enabled.
 */
package com.talvenor.rotomem.rentaro;

import com.rentaro.impl.playn.ServiceLocator;
import com.rentaro.lobby.GameLobby;
import com.rentaro.lobby.GameState;
import com.rentaro.lobby.GameStateMachine;
import com.rentaro.lobby.LobbyGame;
import com.rentaro.msg.RentaroChannel;
import com.rentaro.stats.Statistics;

final class GameLobbyStateListener implements GameStateMachine.StateChangeListener {

  private final GameLobby lobby;
  /**
   * Set only by init; onStateChange dereferences it without a check, so init must run before the
   * first state change.
   */
  private LobbyGame game;
  
  GameLobbyStateListener(GameLobby lobby) {
    this.lobby = lobby;
  }
  
  @Override
  public final void init(LobbyGame g) {
    this.game = g;
  }
  
  @Override
  public final void onStateChange(GameState oldState, GameState newState) {
    
    final long now = ServiceLocator.getInstance().currentTimeMillis();
    // The start point moves only on user-action transitions, so automatic transitions in a row
    // each report the time since the last user action, not since the previous event.
    final long elapsedMillis = now - game.getLastUpdateTimeMillis(); 
    Statistics.getInstance().recordStateChangeEvent(oldState, newState, elapsedMillis);
    if (oldState.isUserActionBasedTransition(newState)) {
      game.setLastUpdateTimeMillis(now);
    }
    
    final GameDataWord gameData = (GameDataWord)game.getGameData();
    final RentaroChannel channel = game.getChannel();
    
    if (newState == GameState.GAME_COMPLETE && gameData.getGameMode().isNetworkPlay()) {
      FinalResults finalResults = gameData.getFinalResults();
      
      // Sends when no final results exist yet or when the local user is the one who resigned.
      if (finalResults == null || finalResults.isResignationBy(lobby.getUser().getId())) {
        channel.send(game.getStateMachine().getGameStateMsg());
      }
    }
    
    // Runs for every state change, after any send above.
    lobby.transition(game, oldState.getGameStatus(), newState.getGameStatus());
  }

  @Override
  public final void onTurnIdUpdate(int turnId) {
    lobby.updateTopScore(turnId);
  }

  @Override
  public final void onCoinsEarned(int coins) {
    // A zero amount still reaches the lobby, but only a positive amount shows an alert.
    if (lobby.isShoppingEnabled()) {
      lobby.onCoinsEarned(coins);
      if (coins > 0) {
        ServiceLocator.getInstance().showAlert("You earned " + coins + " coins");
      }
    }
  }  
}
