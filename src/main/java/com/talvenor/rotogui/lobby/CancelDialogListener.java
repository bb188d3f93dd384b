/*
 * Closes the create-game screen's current dialog by cancelling it when the attached view is
 * clicked.
 */
package com.talvenor.rotogui.lobby;

import android.view.View;

final class CancelDialogListener implements View.OnClickListener {

	final CreateGameScreen screen;
	
	CancelDialogListener(CreateGameScreen screen) {
		this.screen = screen;
	}

	public void onClick(View v) {
		screen.dialog.cancel();
	}
}
