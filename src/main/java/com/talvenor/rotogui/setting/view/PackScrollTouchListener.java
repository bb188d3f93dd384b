/*
 * When a finger lifts from the pack scroll view, starts its scroller task, as the arrow listeners
 * do before they scroll.
 */
package com.talvenor.rotogui.setting.view;

import android.view.MotionEvent;
import android.view.View;

import com.talvenor.rotogui.shop.ShopScreenHorizontalScrollView;

class PackScrollTouchListener implements View.OnTouchListener {

	private final ShopScreenHorizontalScrollView packScroll;

	final PackScreenAndroid screen;

	PackScrollTouchListener(final PackScreenAndroid screen, final ShopScreenHorizontalScrollView packScroll) {
		this.screen = screen;
		this.packScroll = packScroll;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.packScroll.startScrollerTask();
		}
		// Returning false lets the scroll view still handle the touch itself.
		return false;
	}

}
