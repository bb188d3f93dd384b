/*
 * Starts stop detection when a finger lifts off the avatar scroller, so drags and flings end with
 * a ScrollStoppedHandler update.
 */
package com.talvenor.rotogui.shop;

import android.view.MotionEvent;
import android.view.View;

final class ScrollTouchListener implements View.OnTouchListener {
	final ShopScreen screen;
	private final ShopScreenHorizontalScrollView avatarScroll;
	ScrollTouchListener(ShopScreen shopScreen, ShopScreenHorizontalScrollView avatarScroll) {
		this.screen = shopScreen;
		this.avatarScroll = avatarScroll;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			avatarScroll.startScrollerTask();
		}
		// Returning false lets the scroll view still handle the touch and scroll itself.
		return false;
	}
}
