/*
 * Scrolls the pack row one step right when the right arrow is released, unlike the left arrow,
 * which acts on press.
 */
package com.talvenor.rotogui.setting.view;

import android.view.MotionEvent;
import android.view.View;

import com.talvenor.rotogui.shop.ShopScreenHorizontalScrollView;

class PackScreenRightArrowTouchListener implements View.OnTouchListener {

	private final ShopScreenHorizontalScrollView packScroll;
	final PackScreenAndroid screen;

	PackScreenRightArrowTouchListener(final PackScreenAndroid screen, final ShopScreenHorizontalScrollView packScroll) {
		this.screen = screen;
		this.packScroll = packScroll;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.packScroll.startScrollerTask();
			this.packScroll.arrowScroll(ShopScreenHorizontalScrollView.FOCUS_RIGHT);
		}
		// Returning false does not consume the touch, so the button still receives it.
		return false;
	}

}
