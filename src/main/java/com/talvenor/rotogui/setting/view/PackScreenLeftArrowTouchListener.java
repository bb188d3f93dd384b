/*
 * Scrolls the pack row one step left with the platform arrow-key scroll when the left arrow is
 * pressed.
 */
package com.talvenor.rotogui.setting.view;

import android.view.MotionEvent;
import android.view.View;

import com.talvenor.rotogui.shop.ShopScreenHorizontalScrollView;

class PackScreenLeftArrowTouchListener implements View.OnTouchListener {
	
	final PackScreenAndroid screen;
	private final ShopScreenHorizontalScrollView packScroll;

	PackScreenLeftArrowTouchListener(final PackScreenAndroid screen, final ShopScreenHorizontalScrollView packScroll){
		this.screen = screen;
		this.packScroll = packScroll;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Steps the scroll once per tap, on the initial down action only.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Called before each arrow scroll, as the right-arrow and pack-scroll listeners also
			// do.
			this.packScroll.startScrollerTask();
			this.packScroll.arrowScroll(ShopScreenHorizontalScrollView.FOCUS_LEFT);
		}
		// Returning false leaves the touch event unconsumed.
		return false;
	}

}
