/*
 * Dialog button handler on the random-match screen that treats its click as a back press, passing
 * it to the screen's helper while ignoring the dialog and button index.
 */
package com.talvenor.rotogui.lobby;

import android.content.DialogInterface;

final class RandomMatchCancelListener implements DialogInterface.OnClickListener {
	final RandomMatchScreen screen;
	
	RandomMatchCancelListener(RandomMatchScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		screen.helper.onBackButtonPress();
	}
};
