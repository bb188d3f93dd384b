/*
 * Shared lifecycle for the multiplayer presenters. start reads the game session from the view
 * context, and stop cancels the network task held in asyncTask. Subclasses store each task they
 * start in asyncTask, so both stop and the dialog cancel listener can reach it. showInWebView
 * wraps an HTML body and loads it into the layout's web view.
 */
package com.rentaro.client.android.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.codegoogle.presento.control.AppEventHandler;
import com.rentaro.view.control.ViewContext;
import com.codegoogle.presento.control.ViewPresenter;
import com.google.greaze.definition.internal.utils.GreazePreconditions;
import com.google.greaze.definition.internal.utils.GreazeStrings;
import com.rentaro.client.RentaroInteractionsCoordinator;
import com.rentaro.client.android.RentaroCallback;
import com.rentaro.client.android.control.ViewContextKeysRentaro;
import com.rentaro.definition.GameData;
import com.rentaro.definition.GameSession;
import com.rentaro.definition.PlayerGameData;
import com.talvenor.spellmeright.R;

/**
 * Common presenter code for all the views
 * 
 * 
 * 
 */
abstract class ViewPresenterBase<GD extends GameData, PGD extends PlayerGameData, PMF>
		implements ViewPresenter {

	public ViewPresenterBase(Activity activity,
			RentaroCallback<GD, PGD, PMF> callback,
			RentaroInteractionsCoordinator<GD, PGD, PMF> interactionsCoordinator,
			AppEventHandler appEventHandler) {
		super();
		this.activity = activity;
		this.callback = callback;
		this.interactionsCoordinator = interactionsCoordinator;
		this.appEventHandler = appEventHandler;
	}
	/**
	 * Passed to network tasks as their progress dialog cancel listener, so backing out of the
	 * dialog cancels the task held in asyncTask.
	 */
	protected final DialogInterface.OnCancelListener cancelNetworkCallsListener =
		new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				cancelPendingWebServiceCalls();
			}
	};
	protected final Activity activity;
	protected final AppEventHandler appEventHandler;
	protected final RentaroInteractionsCoordinator<GD, PGD, PMF> interactionsCoordinator;
	protected final RentaroCallback<GD, PGD, PMF> callback;
	protected GameSession<GD, PGD> gameSession;
	/**
	 * Holds the most recently started task; both cancel paths reach only this one.
	 */
	protected AsyncTask<Void, Void, Object> asyncTask;

	protected void cancelPendingWebServiceCalls() {
		// cancel(true) may interrupt the background thread; a task that is already cancelled is
		// left alone.
		if ((asyncTask != null) && !asyncTask.isCancelled()) {
			asyncTask.cancel(true);
		}
	}

	@Override
	public void start(ViewContext context) {
		// The session is read before the check. The check throws when GreazeStrings.isEmpty
		// reports GAME_KEY_KEY empty, so the context must carry a game key.
		gameSession = context.get(ViewContextKeysRentaro.GAME_SESSION_KEY);
		GreazePreconditions.checkArgument(!GreazeStrings.isEmpty(
				context.get(ViewContextKeysRentaro.GAME_KEY_KEY)));
	}

	@Override
	public void handleBackButton() {
	}

	@Override
	public boolean handleMenu(MenuItem item) {
		return false;
	}

	@Override
	public void stop() {
		cancelPendingWebServiceCalls();
	}

	protected void showInWebView(StringBuilder bodyHtml) {
		// The closing tags are appended to the caller's builder, so the builder passed in is
		// changed.
		bodyHtml.append("</body></html>");
		String html = "<html><body>" + bodyHtml;
		WebView webView;
		webView = (WebView) activity.findViewById(R.id.displayWebView);
		webView.setBackgroundColor(Color.TRANSPARENT); // make page transparent
		// Caching is turned off so each load shows the page just built.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.loadData(html, "text/html; charset=utf-8", null);
	}
}
