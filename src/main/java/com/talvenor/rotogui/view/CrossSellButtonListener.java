/*
 * Click listener that opens the cross-sell dialog, through ReusableViews, for the activity passed
 * to its constructor.
 */
package com.talvenor.rotogui.view;

import android.app.Activity;
import android.view.View;

public final class CrossSellButtonListener
								implements android.view.View.OnClickListener {

	private final Activity activity;
	
	public CrossSellButtonListener(Activity a) {
		activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		ReusableViews.showCrossSellDialog(activity);
	}

}
