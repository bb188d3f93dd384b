package com.talvenor.rotogui.lobby;

import android.view.View;

/**
 * Back button of the random match screen.
 */
final class RandomMatchBackClickListener implements View.OnClickListener {
	final RandomMatchScreen screen;
	
	RandomMatchBackClickListener(RandomMatchScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public final void onClick(View view) {
		RandomMatchScreen.markBackPressed(screen);
		// backPressed is set before the helper handles the back press.
		screen.helper.onBackButtonPress();
	}
};
