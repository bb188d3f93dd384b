/*
 * Scrolls the pack row once, after layout, so the selected pack's button is in view, and fills in
 * that pack's name and bio.
 */
package com.talvenor.rotogui.setting.view;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talvenor.rotogui.R;
import com.talvenor.rotomem.model.PackData;

class PackScreenLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final PackScreenAndroid screen;
	private final ImageButton image;
	private final TextView    packName;
	private final TextView    packDetails;
	private final PackData pack;

	PackScreenLayoutListener(final PackScreenAndroid screen, final ImageButton imageButton, 
			final TextView packName, final TextView packDetails, final PackData pack) {
		this.screen = screen;
		this.image = imageButton;
		this.packName = packName;
		this.packDetails = packDetails;
		this.pack = pack;
	}
	
	@Override
	public void onGlobalLayout() {
		// The listener fires on every layout pass; the shared flag limits the work to the first
		// pass after createView.
		if (!screen.makeObserverExecuteOnce) {
			final Integer tag = (Integer)this.screen.chosen.getTag();
			final HorizontalScrollView scrollView = (HorizontalScrollView)this.screen.view.findViewById(R.id.packScroll);
			int width = this.image.getWidth();
			// The offset is the button index times its width, minus half a width; for index 3 and
			// width 120 it scrolls to 360 - 60 = 300.
			scrollView.scrollTo(tag*width - (this.image.getWidth()/2), 0);
			this.packName.setVisibility(View.VISIBLE);
			this.packDetails.setText(pack.getBio());
			this.packName.setText(pack.getDisplayName());
			this.screen.makeObserverExecuteOnce = true;
		}
	}
}
