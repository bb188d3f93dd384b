/*
 * Forwards a tap on the pack screen's back button to the shop screen helper's back handling.
 */
package com.talvenor.rotogui.setting.view;

import android.view.View;

class PackScreenBackClickListener implements View.OnClickListener {

	final PackScreenAndroid screen;

	PackScreenBackClickListener(PackScreenAndroid screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		this.screen.viewHelper.onBackButtonPress();
	}
}
