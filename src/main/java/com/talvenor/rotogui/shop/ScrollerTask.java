package com.talvenor.rotogui.shop;

final class ScrollerTask implements Runnable {
	final ShopScreenHorizontalScrollView scroller;
	ScrollerTask(ShopScreenHorizontalScrollView scroller) {
		this.scroller = scroller;
	}
	
	@Override
	public final void run() {
		int newPosition = scroller.getScrollX();
		// No movement across one delay means the scroll has stopped. A listener is optional.
		if (scroller.lastScrollX - newPosition == 0) {
			// The scroll has stopped.
			if (scroller.scrollStoppedListener != null) {
				scroller.scrollStoppedListener.onScrollStopped();
			}
		} else {
			// It has not stopped yet, so check again after the delay
			scroller.lastScrollX = scroller.getScrollX();
			// Reposts itself with the newly saved position until two samples match.
			scroller.postDelayed(scroller.scrollerTask, scroller.scrollStopDelay);
		}
	}
}
