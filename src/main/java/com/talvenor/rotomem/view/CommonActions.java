/*
 * Starts a rematch against the remote player of an existing game through the lobby, with alerts
 * before and after. On success it arranges the view deck by whose turn the new game starts with. A
 * null game and a failure produce the same alert.
 */
package com.talvenor.rotomem.view;

import com.talvenor.rotomem.rentaro.GameStateMachineWord;
import com.rentaro.api.ActionCallback;
import com.rentaro.impl.playn.ServiceLocator;
import com.rentaro.lobby.GameLobby;
import com.rentaro.lobby.LobbyGame;
import com.rentaro.view.control.ViewContext;
import com.rentaro.view.control.ViewDeck;

public final class CommonActions {

  public static void playAgain(
      final ViewDeck deck, 
      final GameLobby lobby, 
      final LobbyGame g) {
    
    final String opp = g.getRemoteUserDisplayNameWithArticle();
    ServiceLocator.getInstance().showAlert("Starting game with " + opp);
    // Requests a match with the remote user's id; the outcome arrives only through the callback
    // below.
    lobby.createChosenMatch(g.getRemoteUser().getId(), new ActionCallback<LobbyGame>() {
      
      @Override
      public void onFailure(String message, Throwable caught) {
        ServiceLocator.getInstance().showAlert("Cannot start game with " + opp + ". Try again");
      }
  
      @Override
      public void onSuccess(LobbyGame game) {
        // A null game is reported with the same message as onFailure.
        if (game == null) {
          ServiceLocator.getInstance().showAlert("Cannot start game with " + opp + ". Try again");
        }
        else {
          switch (game.getStatus()) {
          case PLAYER_TURN:
            deck.popUntil(ViewScreens.GAME_LOBBY_SCREEN, false);
            // The cast requires the lobby's state machine to be a GameStateMachineWord. Local play
            // is started before the game screen is pushed.
            final GameStateMachineWord m = (GameStateMachineWord)game.getStateMachine();
            m.onStartLocalPlayByUser();
            deck.push(ViewScreens.GAME_SCREEN, new ViewContext(ViewKeys.GAME, game));
            ServiceLocator.getInstance().showAlert("Game started. Your turn.");
            break;
            
          case OPPONENT_TURN:
            // On the opponent's turn the user stays on the lobby screen and no game screen is
            // opened.
            deck.popUntil(ViewScreens.GAME_LOBBY_SCREEN); 
            ServiceLocator.getInstance()
              .showAlert("Game started. Wait for " + opp + "'s turn to finish.");
            break;
  
          default:
            // Any status other than the two turn states is treated as impossible and throws.
            throw new AssertionError();
          }
        }
      }
    });
}
  
  
}
