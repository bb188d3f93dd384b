/*
 * Serves as the Android entry point for matchmaking and results. The constructor builds a
 * coordinator from the two service stubs, a view creator over that coordinator, and a controller
 * over that creator. startGame and postResults store the host's callbacks on the creator, then
 * send an event through the controller, which switches to the matching view.
 */
package com.rentaro.client.android;

import android.app.Activity;

import com.rentaro.client.ResourcesCachingClient;
import com.rentaro.client.RentaroInteractionsCoordinator;
import com.rentaro.client.android.control.AppEventFindOpponent;
import com.rentaro.client.android.control.AppEventShowResults;
import com.rentaro.client.android.control.ViewControllerRentaro;
import com.rentaro.client.android.view.ViewCreatorRentaro;
import com.rentaro.definition.GameData;
import com.rentaro.definition.GameSession;
import com.rentaro.definition.PlayerGameData;
import com.rentaro.mq.client.WebMessageClient;

@SuppressWarnings("javadoc")
public final class RentaroView <GD extends GameData, PGD extends PlayerGameData, PMF> {

	private final RentaroInteractionsCoordinator<GD, PGD, PMF> interactionsCoordinator;
	private final ViewCreatorRentaro<GD, PGD, PMF> viewCreator;
	private final ViewControllerRentaro viewController;
	
	 /**
   * Only constructor.
   * 
   * @param activity the activity that will display the results.
   * @param gameKey the game key identifier.
   * @param resourcesClient the resource cache service stub.
   * @param messageClient the message queue service stub.
   */
	public RentaroView(Activity activity, String gameKey,
			ResourcesCachingClient<GD, PGD, PMF> resourcesClient,
			WebMessageClient<GD, PGD> messageClient) {

		this.interactionsCoordinator = 
				RentaroInteractionsCoordinator.create(
						gameKey, resourcesClient, messageClient);
		this.viewCreator = new ViewCreatorRentaro<GD, PGD, PMF>(activity,
				this.interactionsCoordinator);
		this.viewController = new ViewControllerRentaro(activity, this.viewCreator,
				gameKey);
		// init must come last, because the handler wraps the controller and the controller needs
		// the creator. The creator and the controller end up referring to each other.
		this.viewCreator.init(new ApplicationEventHandlerRentaro(viewController));
	}
	
	public final void startGame(RentaroCallback<GD, PGD, PMF> startGameCallback,
	    GameSession<GD, PGD> gameSession, boolean showMultiplayerGuide) {
	   // Set before the event is sent so the view it opens can reach this callback. A later call
	   // replaces it.
	   this.viewCreator.setCallback(startGameCallback);
	   this.viewController.handleEvent(new AppEventFindOpponent<GD, PGD>(gameSession,
	       showMultiplayerGuide));
  }

  public final void postResults(RentaroCallback<GD, PGD, PMF> startGameCallback,
      RentaroResultsCallback<GD, PGD> resultsCallback,
      GameSession<GD, PGD> gameSession) {

    this.viewCreator.setCallback(startGameCallback);
    // Only postResults sets the results callback. startGame leaves any earlier one in place.
    this.viewCreator.setResultsCallback(resultsCallback);

    this.viewController.handleEvent(new AppEventShowResults<GD, PGD>(gameSession));
  }
	
	/**
	 * Returns the same coordinator that the view creator was built with.
	 */
	public final RentaroInteractionsCoordinator<GD, PGD, PMF> getTic() {
		return this.interactionsCoordinator;
	}
}
