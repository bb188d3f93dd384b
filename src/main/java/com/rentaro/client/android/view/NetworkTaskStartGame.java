/*
 * Asks the coordinator to start a game for the session's player and opponents while a waiting
 * dialog is shown, then starts play through the callback once enough players have joined.
 */
package com.rentaro.client.android.view;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.greaze.definition.rest.Id;
import com.rentaro.client.NetworkGamePlay;
import com.rentaro.client.RentaroInteractionsCoordinator;
import com.rentaro.client.android.RentaroCallback;
import com.rentaro.definition.Game;
import com.rentaro.definition.GameData;
import com.rentaro.definition.GameSession;
import com.rentaro.definition.PlayerGameData;

final class NetworkTaskStartGame<GD extends GameData, PGD extends PlayerGameData, PMF>
		extends NetworkTaskBase<GD, PGD, PMF> {

	private final Id<Game<GD, PGD>> gameId;

	public NetworkTaskStartGame(Activity activity,
			RentaroInteractionsCoordinator<GD, PGD, PMF>
				interactionsCoordinator,
			DialogInterface.OnCancelListener oncCancelListener,
			GameSession<GD, PGD> gameSession,
			RentaroCallback<GD, PGD, PMF> callback,
			Id<Game<GD, PGD>> gameId) {
		super(activity, interactionsCoordinator,
			"Waiting for the opponent to join...",
			oncCancelListener, gameSession, callback);
		this.gameId = gameId;
	}

	@Override
	protected final Object action(Void... params) {
		// callback.createGame() runs here on the background thread, once for each execution of the
		// task.
		return interactionsCoordinator.startGame(gameId,
			callback.createGame(),
			gameSession.getPlayer().getId(),
			gameSession.getOpponentIds(),
			500L, 60);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void handlePostExecuteSuccess(Object result) {
		final Game<GD, PGD> game =
			((NetworkGamePlay<GD, PGD, PMF>) result).getGame();
		// The game is stored in the session before the joined check, so it stays there even when
		// the timeout message is shown.
		gameSession.setCurrent(game);
		// The joined count must exceed the opponent count. With 1 opponent, 2 joined starts play,
		// while 1 joined shows the timeout message and exits.
		if (game.getJoinedCount() <= callback.getNumOpponents()) {
			showNetworkErrorScreen(
				"Timed out while waiting for the opponent to join!");
		}
			else callback.startGame();
	}
}
