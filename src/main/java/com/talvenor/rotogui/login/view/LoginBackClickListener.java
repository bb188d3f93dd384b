/*
 * Sends a click on the login screen's back button, which is labelled Exit, to the screen helper's
 * back handling.
 */
package com.talvenor.rotogui.login.view;

import android.view.View;

class LoginBackClickListener implements View.OnClickListener {
	final LoginScreenAndroid screen;
	
	LoginBackClickListener(LoginScreenAndroid screen) {
		this.screen = screen;
	}
	
	@Override
	public void onClick(View v) {
		screen.viewHelper.onBackButtonPress();
	}
};
