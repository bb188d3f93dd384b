/*
 * Maps a tap in the login option list to a login route by row position: 0 is Facebook, 1 is
 * username and 2 is guest with a callback.
 */
package com.talvenor.rotogui.login.view;

import android.view.View;
import android.widget.AdapterView;

class LoginOptionClickListener implements AdapterView.OnItemClickListener {
	final LoginScreenAndroid screen;
	
	LoginOptionClickListener(LoginScreenAndroid screen) {
		this.screen = screen;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions follow the order of the options array in LoginScreenAndroid, and any other
		// position is ignored.
		switch (position) {
		case 0:
			screen.viewHelper.loginWithFacebook();
			break;
		case 1:
			screen.viewHelper.loginWithUsername();
			break;
		case 2:
			screen.viewHelper.loginAnonymously(
					new LoginAsGuestCallback(this));
			break;
		}
	}
};
