/*
 * Restarts the random-match search from a dialog button. searchFinished is cleared before a new
 * match request and refresh timer start, because the timer task cancels itself while that flag is
 * set.
 */
package com.talvenor.rotogui.lobby;

import android.content.DialogInterface;

final class RandomMatchRetryListener implements DialogInterface.OnClickListener {
	final RandomMatchScreen screen;
	
	RandomMatchRetryListener(RandomMatchScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		screen.searchFinished = false;
		screen.startRandomMatch();
		screen.scheduleOpponentRefresh();
	}
};
