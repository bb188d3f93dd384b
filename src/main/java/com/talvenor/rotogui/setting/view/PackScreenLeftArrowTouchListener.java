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
		// Runs on every touch action, so a single tap (down plus up) steps the scroll twice.
		this.packScroll.startScrollerTask();
		this.packScroll.arrowScroll(ShopScreenHorizontalScrollView.FOCUS_LEFT);
		// Not consumed, so the arrow's own touch handling still runs.
		return false;
	}

}
