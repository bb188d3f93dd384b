/*
 * Refreshes the player through the coordinator, stores it in the session and then asks for
 * opponents, running as a NetworkTaskBase owned by the find-opponents presenter. On success it
 * checks that enough opponents came back before saving them and raising a confirm-game event.
 */
package com.rentaro.client.android.view;

import com.rentaro.client.RentaroInteractionsCoordinator;
import com.rentaro.client.android.control.AppEventConfirmGame;
import com.rentaro.definition.GameData;
import com.rentaro.definition.GameSession;
import com.rentaro.definition.Player;
import com.rentaro.definition.PlayerGameData;

import java.util.List;

final class NetworkTaskFindOpponents
	<GD extends GameData, PGD extends PlayerGameData, PMF>
	extends NetworkTaskBase<GD, PGD, PMF> {
	final ViewPresenterFindOpponents<GD, PGD, PMF> presenter;

	public NetworkTaskFindOpponents(
			ViewPresenterFindOpponents<GD, PGD, PMF> presenter,
			RentaroInteractionsCoordinator<GD, PGD, PMF>
				interactionsCoordinator,
			GameSession<GD, PGD> gameSession) {
		super(presenter.activity, interactionsCoordinator, "Finding Opponents",
			presenter.cancelNetworkPlayListener, gameSession,
			presenter.callback);
		this.presenter = presenter;
	}

	@Override
	protected final Object action(Void... params) {
		final Player updatedPlayer = interactionsCoordinator
				.updatePlayer(gameSession.getPlayer());
		// The refreshed player is stored before the search, so the session keeps it even if
		// findOpponents then fails.
		gameSession.setPlayer(updatedPlayer);
		return interactionsCoordinator.findOpponents(
			updatedPlayer,
			callback.getNumOpponents(),
			callback.getPlayerMatchFields(),
			1000L, 10);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void handlePostExecuteSuccess(Object result) {
		List<Player<PGD>> opponents = (List<Player<PGD>>) result;
		// Getting fewer opponents than requested counts as a failure. With 2 requested and 1
		// returned, the busy message is shown and the flow exits; 2 or more returned continues.
		if (callback.getNumOpponents() > opponents.size()) {
			showNetworkErrorScreen(GuiMessages.OPPONENTS_NOT_FOUND);
		}
		else {
			gameSession.setOpponents(opponents);
			presenter.appEventHandler
					.handleEvent(new AppEventConfirmGame<GD, PGD>(gameSession));
		}
	}
}
