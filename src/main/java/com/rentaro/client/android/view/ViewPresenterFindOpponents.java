/*
 * Starts an opponent search as soon as the view starts, and again each time retry is pressed; an
 * exit button leaves the flow. Each search is a NetworkTaskFindOpponents that reads this
 * presenter's activity, callback, cancel listener and event handler. On success the task raises
 * the confirm-game event itself.
 */
package com.rentaro.client.android.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.codegoogle.presento.control.AppEventHandler;
import com.rentaro.view.control.ViewContext;
import com.codegoogle.presento.control.ViewType;
import com.rentaro.client.RentaroInteractionsCoordinator;
import com.rentaro.client.android.RentaroCallback;
import com.rentaro.definition.GameData;
import com.rentaro.definition.PlayerGameData;
import com.talvenor.spellmeright.R;

final class ViewPresenterFindOpponents<GD extends GameData, PGD extends PlayerGameData, PMF>
	extends ViewPresenterBase<GD, PGD, PMF> {

	private final View.OnClickListener findNewPartnerListener =
		new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			searchOpponentAsync();
		}
	};

	public ViewPresenterFindOpponents(Activity activity,
			RentaroCallback<GD, PGD, PMF> callback,
			RentaroInteractionsCoordinator<GD, PGD, PMF> interactionsCoordinator,
			AppEventHandler appEventHandler) {
		super(activity, callback, interactionsCoordinator, appEventHandler);
	}

	/**
	 * Passed to each search task as its progress dialog cancel listener; it cancels the task held
	 * in asyncTask.
	 */
	final DialogInterface.OnCancelListener cancelNetworkPlayListener = new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface dialog) {
			cancelPendingWebServiceCalls();
		}
	};

	@Override
	public final void start(ViewContext context) {
		super.start(context);
		// execute() runs onPreExecute on this thread at once, so the progress dialog appears
		// before the layout is set.
		searchOpponentAsync();
		activity.setContentView(R.layout.find_opponents);
		Button exitButton = (Button) activity.findViewById(
				R.id.buttonFindOpponentsExit);
		exitButton.setOnClickListener(exitButtonListener);
		Button retry = (Button) activity.findViewById(R.id.buttonFindOpponentsRetry);
		retry.setOnClickListener(findNewPartnerListener);
	}

	/**
	 * Each call replaces asyncTask with the new task, so stop() and the cancel listener reach the
	 * latest search.
	 */
	final void searchOpponentAsync() {
		asyncTask = new NetworkTaskFindOpponents<GD, PGD, PMF>(
				this, interactionsCoordinator, gameSession).execute();
	}

	/**
	 * Field initializers run before the constructor body, so this listener exists by the time
	 * start wires it to the button.
	 */
	private final View.OnClickListener exitButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			callback.exit();
		}
	};

	@Override
	public final ViewType getViewType() {
		return ViewTypesRentaro.FIND_OPPONENTS.getViewType();
	}
}
