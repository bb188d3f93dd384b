/*
 * Timer task that posts an opponent preview update to the UI thread on each run. Once
 * searchFinished is set it cancels later runs, but that run still posts one last update.
 */
package com.talvenor.rotogui.lobby;

import java.util.TimerTask;

final class RandomMatchTimerTask extends TimerTask {
	final RandomMatchScreen screen;
	
	RandomMatchTimerTask(RandomMatchScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public final void run() {
		if (screen.searchFinished) cancel();
		screen.activity.runOnUiThread(new OpponentPreviewUpdater(this));
	}
};
