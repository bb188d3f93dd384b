/*
 * Forwards clicks on the create-game screen's back button to that screen's helper, which handles
 * the navigation.
 */
package com.talvenor.rotogui.lobby;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {

	final CreateGameScreen screen;
	
	BackButtonListener(CreateGameScreen screen) {
		this.screen = screen;
	}

	public void onClick(View view) {
        screen.helper.onBackButtonPress();
	}

}
