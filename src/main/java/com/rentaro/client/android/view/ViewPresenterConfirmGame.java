/*
 * Shows the first opponent in the session and lets the user either start the game or quit. start
 * renders the opponent's name and game data as HTML in the web view and wires the confirm and exit
 * buttons. Confirm launches a NetworkTaskStartGame and stores it in asyncTask, so the base class
 * can cancel it. An empty opponent list shows an error dialog instead, and its Ok button exits
 * with failure.
 */
package com.rentaro.client.android.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.codegoogle.presento.control.AppEventHandler;
import com.rentaro.view.control.ViewContext;
import com.codegoogle.presento.control.ViewType;
import com.talvenor.rotogui.view.DialogDismissListener;
import com.codegoogle.presento.view.DialogListenerConjunction;
import com.rentaro.client.RentaroInteractionsCoordinator;
import com.rentaro.client.android.RentaroCallback;
import com.rentaro.definition.GameData;
import com.rentaro.definition.Player;
import com.rentaro.definition.PlayerGameData;
import com.talvenor.spellmeright.R;

import java.util.List;

final class ViewPresenterConfirmGame
	<GD extends GameData, PGD extends PlayerGameData, PMF>
	extends ViewPresenterBase<GD, PGD, PMF> {

	/**
	 * Used as a relative +2 on the HTML font size.
	 */
	private static final int SCREEN_ELEMENT_FONT_SIZE = 2;

	private final View.OnClickListener startGameListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The task is stored in asyncTask so that stop() and the dialog cancel listener can
			// cancel it.
			asyncTask = new NetworkTaskStartGame<GD, PGD, PMF>
				(activity, interactionsCoordinator, cancelNetworkCallsListener,
				gameSession, callback, null).execute();
		}
	};

	private final View.OnClickListener exitButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Quits the current game through the coordinator and leaves the flow, then cancels any
			// start-game task still running.
			interactionsCoordinator.quitCurrentGame();
			callback.exit();
			cancelPendingWebServiceCalls();
		}
	};

	public ViewPresenterConfirmGame(Activity activity,
			RentaroCallback<GD, PGD, PMF> callback,
			RentaroInteractionsCoordinator<GD, PGD, PMF> interactionsCoordinator,
			AppEventHandler appEventHandler) {
		super(activity, callback, interactionsCoordinator, appEventHandler);
	}

	@Override
	public final void start(ViewContext context) {
		super.start(context);
		activity.setContentView(R.layout.confirm_game);
		final StringBuilder bodyHtml = new StringBuilder();
		List<Player<PGD>> opponents = gameSession.getOpponents();
		// Guards opponents.get(0). With no opponents the buttons get no listeners, and the error
		// dialog is the only way forward.
		if (opponents.isEmpty()) {
			showNetworkErrorScreen(GuiMessages.OPPONENTS_NOT_FOUND);
		}
		else {
			// Only the first opponent is shown, even when the session holds several.
			final Player opponent = opponents.get(0);
			bodyHtml.append("<font size=\"+").append(SCREEN_ELEMENT_FONT_SIZE)
				.append("\" color=\"blue\">");
			bodyHtml.append("Found Opponent<br>");
			bodyHtml.append("</font>");
			bodyHtml.append("<font color=\"black\" size=\"+")
				.append(SCREEN_ELEMENT_FONT_SIZE).append("\">");
			// the screen name is chosen by another user, so escape it
			String screenName = opponent.getScreenName();
			bodyHtml.append("<br>Name: ").append(
					screenName == null ? null : TextUtils.htmlEncode(screenName)).append("<br>");
			// The game data supplies its own HTML, which is appended as it is.
			bodyHtml.append(opponent.getGameData().getDisplayableHtml());
			bodyHtml.append("</font>");
			showInWebView(bodyHtml);
			Button buttonConfirm = (Button) activity
					.findViewById(R.id.buttonConfirm);
			buttonConfirm.setOnClickListener(startGameListener);
			final Button buttonExit = (Button) activity
					.findViewById(R.id.buttonExit);
			buttonExit.setOnClickListener(exitButtonListener);
		}
	}

	/**
	 * Shows the same dialog as the one in NetworkTaskBase: Ok dismisses it and then calls
	 * exitWithFailure.
	 */
	private void showNetworkErrorScreen(String message) {
		DialogInterface.OnClickListener onClickListener =
			new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callback.exitWithFailure();
			}
		};
		DialogInterface.OnClickListener listenerConjunction = new DialogListenerConjunction(
				DialogDismissListener.INSTANCE, onClickListener);
		ReusableViews.showMessage(activity, message, listenerConjunction);
	}

	@Override
	public final ViewType getViewType() {
		return ViewTypesRentaro.CONFIRM_GAME.getViewType();
	}

}
