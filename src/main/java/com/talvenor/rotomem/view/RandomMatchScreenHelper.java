/*
 * Finds a random opponent through the lobby, announces the match, and routes the view deck to
 * whatever screen the game's state machine picks at game start. A stack caches candidate opponents
 * between calls, and the pending match request is kept so the back button can ask it to stop
 * before leaving the screen.
 */
package com.talvenor.rotomem.view;

import com.talvenor.rotomem.rentaro.GameStateMachineWord;
import com.rentaro.api.ActionCallback;
import com.rentaro.api.AsyncAction;
import com.rentaro.impl.playn.ServiceLocator;
import com.rentaro.lobby.GameLobby;
import com.rentaro.lobby.GameMode;
import com.rentaro.lobby.LobbyGame;
import com.rentaro.match.MatchResults;
import com.rentaro.user.RentaroUser;
import com.rentaro.view.control.ViewContext;
import com.rentaro.view.control.ViewDeck;
import com.rentaro.view.control.ViewScreen;

import java.util.Stack;

public final class RandomMatchScreenHelper {
	final ViewDeck views;
	private final GameLobby lobby;
	/**
	 * Filled from the lobby's list only when empty; since Stack.pop takes the last element added,
	 * candidates come out in reverse list order.
	 */
	private final Stack<RentaroUser> potentialOpponents;
	private AsyncAction<MatchResults> randomMatchAsyncAction;
	
	public RandomMatchScreenHelper(ViewDeck views, GameLobby lobby) {
		this.views = views;
		this.lobby = lobby;
		potentialOpponents = new Stack<RentaroUser>();
	}
	
	/**
	 * If the lobby list is empty as well, nothing is added and pop throws EmptyStackException.
	 */
	public final RentaroUser getNextPotentialOpponent() {
		if (potentialOpponents.isEmpty()) {
			potentialOpponents.addAll(GameLobby.getPotentialRandomOpponentList());
		}
		return potentialOpponents.pop();
	}
	
	/**
	 * A null game still reaches the caller's onSuccess but skips the game-mode change, alert and
	 * navigation; a status other than player or opponent turn throws AssertionError before the
	 * caller hears anything.
	 */
	public final void createRandomMatch(final ActionCallback<LobbyGame> callback) {
		randomMatchAsyncAction = lobby.createRandomMatch(null, new ActionCallback<LobbyGame>() {
			@Override
			public void onSuccess(LobbyGame game) {
				if (game != null) {
					game.getGameData().setGameMode(GameMode.PLAY_WITH_RANDOM_OPPONENT);
					String message = null;
					String text = "Found match with " + game.getRemoteUserDisplayName() + ".\n";
					switch(game.getStatus()) {
					case PLAYER_TURN:
						message = text + "Starting game with your turn first.";
						break;
					case OPPONENT_TURN:
						message = text + game.getRemoteUserDisplayName() + "'s turn to play first.";
						break;
					default:
						throw new AssertionError();
					}
					ServiceLocator.getInstance().showLengthyAlert("Found Opponent", message);
					GameStateMachineWord stateMachine = (GameStateMachineWord)game.getStateMachine();
					ViewScreen destinationScreen = stateMachine.onGameStart();
					// When the state machine sends the user to the lobby, the deck pops back to it
					// rather than pushing it again; any other screen goes on top of the lobby.
					if (destinationScreen == ViewScreens.GAME_LOBBY_SCREEN) {
						views.popUntil(ViewScreens.GAME_LOBBY_SCREEN);
					} else {
						views.popUntil(ViewScreens.GAME_LOBBY_SCREEN, false);
						views.push(destinationScreen, new ViewContext(ViewKeys.GAME, game));
					}
				}
				if (callback != null) {
					callback.onSuccess(game);
				}
			}
			
			@Override
			public void onFailure(String msg, Throwable err) {
				if (callback != null) {
					callback.onFailure(msg, err);
				}
			}

		});

	}
	
	/**
	 * Stops the pending match request, if one was started, before popping this screen.
	 */
	public final void onBackButtonPress() {
		if (randomMatchAsyncAction != null) {
			randomMatchAsyncAction.requestTermination();
		}
		views.pop();
	}
}
