/*
 * Makes a touched pack button the chosen one: it updates chosenPack, re-highlights through
 * onClickPackButton, shows the buy button and fills in the pack's name and bio.
 */
package com.talvenor.rotogui.setting.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talvenor.rotomem.model.PackData;

class PackScreenItemTouchListener implements View.OnTouchListener {
	
	final PackScreenAndroid screen;
	private final ImageButton avatarImage;
	private final PackData pack;
	private final TextView packName;
	private final TextView packDetails;

	PackScreenItemTouchListener(final PackScreenAndroid screen, final PackData pack, 
			final ImageButton avatarImage, final TextView packName, final TextView packDetails){
		this.screen = screen;
		this.pack = pack;
		this.avatarImage = avatarImage;
		this.packName = packName;
		this.packDetails = packDetails;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Set before the highlight so the scroll-stopped listener later reads this pack.
		this.screen.chosenPack = pack;
		this.screen.onClickPackButton(avatarImage, pack.getPackId());
		this.screen.buyButton.setVisibility(View.VISIBLE);
		this.packName.setVisibility(View.VISIBLE);
		this.packDetails.setText(pack.getBio());
		this.packName.setText(pack.getDisplayName());
		// Runs on every touch event, not only on press or release; returning false leaves the
		// event to the button.
		return false;
	}

}
