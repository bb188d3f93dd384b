/*
 * Forwards back-button clicks to the screen helper's back handling and keeps no state of its own.
 */
package com.talvenor.rotogui.shop;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {
	final ShopScreen screen;

	BackButtonListener(ShopScreen shopScreen) {
		this.screen = shopScreen;
	}

	@Override
	public final void onClick(View v) {
		screen.helper.onBackButtonPress();
	}
}
