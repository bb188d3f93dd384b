/*
 * Mirrors each start or resume of the top screen into the Android root layout.
 */
package com.rentaro.view.control;

import android.app.Activity;
import android.widget.LinearLayout;

import com.rentaro.impl.playn.ServiceLocator;

import playn.core.PlayN;

public class ViewDeckAndroid extends ViewDeck {

	private final Activity activity;
	final LinearLayout rootView;
	
	public ViewDeckAndroid(Activity activity, LinearLayout rootView, ViewScreenProvider views) {
		super(views);
		this.activity = activity;
		this.rootView = rootView;
	}
	
	@Override
	protected void resumeTop() {
		super.resumeTop();
		refreshTop();
	}
	
	@Override
	protected void startTop(ViewContext viewContext) {
		super.startTop(viewContext);
		refreshTop();
	}
	
	/**
	 * Captures the top on the calling thread, then rebuilds the root on the UI thread from that
	 * screen's createView. A screen that is not an AndroidScreenBase, an empty deck, or an
	 * exception from createView is caught, logged and shown as an alert. Pausing does not refresh,
	 * so the root keeps the old view until the next start or resume.
	 */
	public synchronized void refreshTop() {
		final ScreenBase base = displayStack.peek();
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					rootView.removeAllViews();
					rootView.addView(((AndroidScreenBase) base).createView());
				} catch (Exception e) {
					PlayN.log().warn("Unexpected error 112: ", e);
					ServiceLocator.getInstance().showAlert("Unexpected error 112: If this problem persists, please restart or reinstall the game");
				}
			}
		});
	}
}
