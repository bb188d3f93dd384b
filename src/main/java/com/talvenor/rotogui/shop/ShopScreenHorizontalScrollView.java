/*
 * A horizontal scroll view that reports when scrolling has stopped. startScrollerTask records the
 * offset and posts ScrollerTask, which re-posts itself until two samples match and then calls the
 * registered listener.
 */
package com.talvenor.rotogui.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ShopScreenHorizontalScrollView extends HorizontalScrollView {

	public interface OnScrollStoppedListener {
		void onScrollStopped();
	}

	int lastScrollX;
	/**
	 * Milliseconds between the position samples used to detect a stop.
	 */
	int scrollStopDelay = 100;
	OnScrollStoppedListener scrollStoppedListener;
	Runnable scrollerTask = new ScrollerTask(this);

	public ShopScreenHorizontalScrollView(Context context, AttributeSet set) {
		super(context, set);
	}

	public void setOnScrollStoppedListener(OnScrollStoppedListener listener) {
		this.scrollStoppedListener = listener;
	}

	public void startScrollerTask() {

		// Recording the offset before posting makes the first check compare against the position
		// at touch-up or arrow press.
		this.lastScrollX = getScrollX();
		postDelayed(scrollerTask, this.scrollStopDelay);
	}
}
