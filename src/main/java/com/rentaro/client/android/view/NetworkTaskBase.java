/*
 * Runs one server call off the UI thread behind a cancelable progress dialog, then sends the
 * result either to a success hook or to an error dialog. A subclass overrides action() to make the
 * call and handlePostExecuteSuccess() to use its result. onPreExecute shows the dialog, and
 * doInBackground hands a WebServiceSystemException back as the result value. onPostExecute then
 * dismisses the dialog and chooses the branch by testing the result for that exception type. The
 * Ok button of the error dialog ends in callback.exitWithFailure().
 */
package com.rentaro.client.android.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.talvenor.rotogui.view.DialogDismissListener;
import com.codegoogle.presento.view.DialogListenerConjunction;
import com.google.greaze.definition.ErrorReason;
import com.google.greaze.definition.WebServiceSystemException;
import com.rentaro.client.RentaroInteractionsCoordinator;
import com.rentaro.client.android.RentaroCallback;
import com.rentaro.definition.GameData;
import com.rentaro.definition.GameSession;
import com.rentaro.definition.PlayerGameData;
import com.rentaro.definition.RentaroErrorReason;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Network tasks implementing common user experience for showing progress and
 * error messages.
 * <p>
 * Always calls RentaroCallback.exitWithFailure() on Network Errors and logs
 * the errors.
 * 
 * 
 * @param <GD>
 *            Game Data
 * @param <PGD>
 *            Player specific Game Data
 * @param <PMF>
 *            Player Matching Fields the user can enter to find opponents
 * 
 */
public abstract class NetworkTaskBase<GD extends GameData, PGD extends PlayerGameData, PMF>
		extends AsyncTask<Void, Void, Object> {
	private final Activity activity;
	/**
	 * Runs when the user cancels the progress dialog; the presenters shown pass a listener that
	 * cancels the task they hold.
	 */
	private final DialogInterface.OnCancelListener oncCancelListener;

	protected final RentaroInteractionsCoordinator<GD, PGD, PMF>
			interactionsCoordinator;
	protected final RentaroCallback<GD, PGD, PMF> callback;
	protected final GameSession<GD, PGD> gameSession;

	private final String progressDialogTitle;
	/**
	 * Set in onPreExecute and cleared once dismissed, so calling dismissProgressDialog a second
	 * time does nothing.
	 */
	private ProgressDialog progressDialog;
	private final static Logger log = Logger.getLogger("Network");

	public NetworkTaskBase(Activity activity,
			RentaroInteractionsCoordinator<GD, PGD, PMF> interactionsCoordinator,
			String progressDialogTitle,
			DialogInterface.OnCancelListener oncCancelListener,
			GameSession<GD, PGD> gameSession,
			RentaroCallback<GD, PGD, PMF> callback) {
		super();
		this.activity = activity;
		this.interactionsCoordinator = interactionsCoordinator;
		this.progressDialogTitle = progressDialogTitle;
		this.oncCancelListener = oncCancelListener;
		this.gameSession = gameSession;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		this.progressDialog = ProgressDialog.show(activity, progressDialogTitle,
				"Contacting Server...", true, true, oncCancelListener);
	}

	@Override
	protected Object doInBackground(Void... params) {
		Object result;
		// Only WebServiceSystemException is caught and returned as the result; other runtime
		// exceptions are not caught and propagate out of the background thread.
		try {
			result = action(params);
		}
		catch (WebServiceSystemException exception) {
			result = exception;
		}
		return result;
	}

	/**
	 * The default makes no call and yields null, which reaches handlePostExecuteSuccess as a
	 * success.
	 */
	protected Object action(Void... params) {
		return null;
	}

	@Override
	protected void onCancelled() {
		// Android does not call onPostExecute for a cancelled task, so the dialog has to be
		// dismissed here instead.
		dismissProgressDialog();
	}

	protected void dismissProgressDialog() {
		if ((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	protected void showNetworkErrorScreen(WebServiceSystemException exception) {
		String message;
		ErrorReason errorReason = exception.getReason();
		RentaroErrorReason rentaroErrorReason =
				RentaroErrorReason.getRentaroErrorReason(exception);
		// The branch order matters. A message the server wants shown comes first, then a corrupt
		// game, then retryable errors. Anything else gets a generic text with the response code.
		if (errorReason == ErrorReason.SERVER_MESSAGE_TO_USER) {
			message = exception.getLocalizedMessage();
		}
		else
		if (RentaroErrorReason.INVALID_GAME == rentaroErrorReason) {
			message = "Error: corrupted game. Abandoning. Try Again";
		}
		else if(errorReason.isRetryableError()) {
				message = "Network Error: Try Again!";
		}
		else {
			message = "Unexpected error: " + errorReason.getResponseCode() + " "
					+ errorReason + ". Please upgrade your application to the latest version and try again.";
		}
		showNetworkErrorScreen(message);
		// The warning is logged after the dialog is shown, with the same message text and the
		// exception.
		log.log(Level.WARNING, message, exception);
	}

	/**
	 * The Ok button first dismisses the dialog and then calls exitWithFailure, so every error
	 * shown this way leaves the flow.
	 */
	protected void showNetworkErrorScreen(String message) {
		DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callback.exitWithFailure();
			}
		};
		DialogInterface.OnClickListener listenerConjunction =
			new DialogListenerConjunction(
			DialogDismissListener.INSTANCE,
			onClickListener);
		ReusableViews.showMessage(activity, message, listenerConjunction);
	}

	@Override
	protected void onPostExecute(Object result) {
		// The isCancelled guard keeps a result that arrives after cancellation from touching the
		// UI or the session.
		if (!isCancelled()) {
			dismissProgressDialog();
			if (result instanceof WebServiceSystemException) {
				showNetworkErrorScreen((WebServiceSystemException) result);
			}
			else handlePostExecuteSuccess(result);
		}
	}

	protected void handlePostExecuteSuccess(Object result) {
	}
}
