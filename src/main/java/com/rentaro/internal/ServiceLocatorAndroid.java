/*
 * Android implementation of the platform ServiceLocator. register installs a locator bound to one
 * Activity, and the overrides turn alerts into a toast or a timed progress dialog on that
 * Activity, sleeping into Thread.sleep, delayed work into a one-shot Timer, and exit into
 * finishing the Activity.
 */
package com.rentaro.internal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

import com.rentaro.impl.playn.ServiceLocator;

import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class ServiceLocatorAndroid extends ServiceLocator {

	/**
	 * Read and written only inside the synchronized register method.
	 */
	private static Activity registered;
	
	/**
	 * The first call for an Activity registers a locator for it; later calls for the same one are
	 * ignored.
	 */
	public static synchronized void register(Activity activity) {
		if (registered != activity) {
			registered = activity;
			ServiceLocator.register(new ServiceLocatorAndroid(activity));
		}
	}

	/**
	 * Built with the locator, so it posts to the Looper of the thread that constructs the locator.
	 */
	private final Handler handler = new Handler();
	final Activity activity;
	
	public ServiceLocatorAndroid(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final <T> Queue<T> newConcurrentQueue() {
		return new ConcurrentLinkedQueue<T>();
	}
	
	@Override
	public final void showAlert(final String message) {

		// Toasts have to be shown on the UI thread, so the call is handed to the Activity instead
		// of running on the caller's thread.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(ServiceLocatorAndroid.this.activity, message, Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public final void sleep(long milliseconds) {
		// An interrupt ends the sleep early and is swallowed, which clears the thread's interrupt
		// flag, so callers such as Poller just carry on.
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			//Don't care
		}
	}

	@Override
	public final void runAsync(final Runnable runnable, long delay) {
		// Each call creates its own Timer and thread, cancelled once the task has run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				try {
					runnable.run();
				} finally {
					// Cancelling in finally ends the Timer's thread even when the runnable throws.
					timer.cancel();
				}
			}
		}, delay);
	}
	
	@Override
	public final void systemExit() {
		super.systemExit();
		activity.finish();
	}

	@Override
	public final void showLengthyAlert(String header, final String message) {
		// Unlike showAlert, the dialog is built and shown on the calling thread, and the handler
		// dismisses it 5 seconds later.
		final ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setTitle(header);
		dialog.setMessage(message);
		dialog.show();
		dialog.setTitle(header);
    	handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				dialog.dismiss();
			}
		}, 5000);
	}

}
