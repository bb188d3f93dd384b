/*
 * Base for screens drawn with Android views. The back key pops the deck and reports the key as
 * handled, while other keys go unhandled. createView supplies the view that ViewDeckAndroid puts
 * in its root layout.
 */
package com.rentaro.view.control;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

public abstract class AndroidScreenBase extends ScreenBase {
	
	public final Activity activity;
	public final ViewDeck views;

	public AndroidScreenBase(Activity activity, ViewScreen viewScreen, ViewDeck views) {
		super(viewScreen, views);
		this.activity = activity;
		this.views = views;
	}

	@Override
	public boolean onKeyUp(int keyCode, Object event) {
		boolean retVal = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			views.pop();
			retVal = true;
		}
		return retVal;
	}

	public abstract View createView();
}
