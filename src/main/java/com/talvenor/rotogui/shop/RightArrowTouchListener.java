/*
 * Scrolls the avatar strip one step right and starts stop detection. Unlike the left arrow, it
 * acts when the finger is released, not when it is pressed.
 */
package com.talvenor.rotogui.shop;

import android.view.MotionEvent;
import android.view.View;

final class RightArrowTouchListener implements View.OnTouchListener {
	final ShopScreen screen;
	private final ShopScreenHorizontalScrollView avatarScroll;
	RightArrowTouchListener(ShopScreen shopScreen, ShopScreenHorizontalScrollView avatarScroll) {
		this.screen = shopScreen;
		this.avatarScroll = avatarScroll;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP triggers it, so holding the arrow does nothing until release.
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			avatarScroll.startScrollerTask();
			avatarScroll.arrowScroll(View.FOCUS_RIGHT);
		}
		return false;
	}
}
