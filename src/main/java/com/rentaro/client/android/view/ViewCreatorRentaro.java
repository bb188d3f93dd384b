/*
 * Builds the presenter for a requested view type. Each presenter gets the activity, the
 * interactions coordinator, the event handler and the callbacks held here. The event handler and
 * both callbacks are set after construction, through init and the setters. They are read only when
 * getView builds a presenter, so they must be set before the first view is requested. Four view
 * types are matched, and any other type yields null.
 */
package com.rentaro.client.android.view;

import android.app.Activity;

import com.codegoogle.presento.control.AppEventHandler;
import com.rentaro.view.control.ViewContext;
import com.codegoogle.presento.control.ViewController;
import com.codegoogle.presento.control.ViewCreator;
import com.codegoogle.presento.control.ViewPresenter;
import com.codegoogle.presento.control.ViewType;
import com.rentaro.client.RentaroInteractionsCoordinator;
import com.rentaro.client.android.RentaroCallback;
import com.rentaro.client.android.RentaroResultsCallback;
import com.rentaro.definition.GameData;
import com.rentaro.definition.PlayerGameData;

/**
 * Links view types to view presenters in the Rentaro application
 * <p>
 * The view type parameter is used to select the view to be presented
 * 
 * 
 * @param <GD>
 *            the Application Specific Implementation of GameData
 * @param <PGD>
 *            the Application Specific Implementation of PlayerGameData
 * 
 * @param <PMF>
 *            the Application Specific Implementation of Player matching fields
 * 
 * 
 */
public final class ViewCreatorRentaro
	<GD extends GameData, PGD extends PlayerGameData, PMF>
	implements ViewCreator {
	private final Activity activity;
	private final RentaroInteractionsCoordinator<GD, PGD, PMF>
		interactionsCoordinator;
	/**
	 * Null until init(AppEventHandler) runs; a presenter built before that receives null.
	 */
	private AppEventHandler appEventHandler;
	private RentaroCallback<GD, PGD, PMF> rentaroCallback;
	/**
	 * Used only by the show-results presenter.
	 */
	private RentaroResultsCallback<GD, PGD> resultsCallback;

	public ViewCreatorRentaro(Activity activity,
			RentaroInteractionsCoordinator<GD, PGD, PMF>
			interactionsCoordinator) {
		super();
		this.activity = activity;
		this.interactionsCoordinator = interactionsCoordinator;
	}

	/**
	 * The controller is not kept; the event handler arrives through the other init overload.
	 */
	@Override
	public final void init(ViewController controller) {
	}

	public final void init(AppEventHandler appEventHandler) {
		this.appEventHandler = appEventHandler;
	}

	public final void setCallback(RentaroCallback<GD, PGD, PMF> rentaroCallback) {
		this.rentaroCallback = rentaroCallback;
	}

	public final void setResultsCallback(RentaroResultsCallback<GD, PGD>
			resultsCallback) {
		this.resultsCallback = resultsCallback;
	}

	@Override
	public final ViewPresenter getView(ViewType viewType,
			ViewContext viewContext) {
		final ViewPresenter viewPresenter;
		// Each ViewTypesRentaro entry is compared with equals in turn; viewContext plays no part
		// in the choice.
		if (ViewTypesRentaro.FIND_OPPONENTS.getViewType().equals(viewType)) {
			viewPresenter = new ViewPresenterFindOpponents<GD, PGD, PMF>(activity,
				rentaroCallback, interactionsCoordinator, appEventHandler);
		}
		else
		if (ViewTypesRentaro.MULTIPLAYER_GUIDE.getViewType().equals(viewType)) {
			viewPresenter = new ViewPresenterMultiplayerGuide<GD, PGD, PMF>(activity,
				rentaroCallback, interactionsCoordinator, appEventHandler);
		}
		else
		if (ViewTypesRentaro.CONFIRM_GAME.getViewType().equals(viewType)) {
			viewPresenter = new ViewPresenterConfirmGame<GD, PGD, PMF>(activity,
				rentaroCallback, interactionsCoordinator, appEventHandler);
		}
		else
		if (ViewTypesRentaro.SHOW_RESULTS.getViewType().equals(viewType)) {
			viewPresenter = new ViewPresenterShowResults<GD, PGD, PMF>(activity,
					resultsCallback, rentaroCallback,
					interactionsCoordinator, appEventHandler);
		}
		else {
			// An unmatched type returns null, which callers must handle.
			viewPresenter = null;
		}
		return viewPresenter;
	}
}
