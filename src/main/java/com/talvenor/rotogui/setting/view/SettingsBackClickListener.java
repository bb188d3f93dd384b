/*
 * Back button of the settings screen: it pops views, the counterpart of the push made when a menu
 * item is picked.
 */
package com.talvenor.rotogui.setting.view;

import android.view.View;

class SettingsBackClickListener implements View.OnClickListener{
	
	final SettingsScreen screen;
	
	SettingsBackClickListener(SettingsScreen screen){
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		this.screen.views.pop();
	}
}
