/*
 * When the pack row stops scrolling, shows the chosen pack's name and bio if its button still
 * overlaps the visible area, and otherwise hides them and the buy button.
 */
package com.talvenor.rotogui.setting.view;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.talvenor.rotogui.shop.ShopScreenHorizontalScrollView;

class PackScrollStoppedListener implements ShopScreenHorizontalScrollView.OnScrollStoppedListener {

	final PackScreenAndroid screen;
	private final ShopScreenHorizontalScrollView packScroll;
	private final TextView packDetails;
	private final TextView packName;

	PackScrollStoppedListener(final PackScreenAndroid screen, final ShopScreenHorizontalScrollView packScroll, final TextView packName, final TextView packDetails) {
		this.screen = screen;
		this.packScroll = packScroll;
		this.packName = packName;
		this.packDetails = packDetails;
	}

	@Override
	public void onScrollStopped() {
		Rect scrollBounds = new Rect();
		Rect avatarBounds = new Rect();
		this.screen.chosen.getHitRect(avatarBounds);
		// getDrawingRect includes the current scroll offset, so it marks the visible part of the
		// content that the button is tested against.
		this.packScroll.getDrawingRect(scrollBounds);

		if (Rect.intersects(scrollBounds, avatarBounds)) {
			// The buy button is only made visible for packs that are not installed; for installed
			// packs its visibility is left as it was.
			if(!this.screen.chosenPack.isInstalled()) {
				this.screen.buyButton.setVisibility(View.VISIBLE);
			}
			this.packName.setVisibility(View.VISIBLE);
			this.packDetails.setText(this.screen.chosenPack.getBio());
			this.packName.setText(this.screen.chosenPack.getDisplayName());
		} else {
			this.screen.buyButton.setVisibility(View.INVISIBLE);
			this.packName.setVisibility(View.GONE);
			this.packDetails.setText("");
		}

	}

}
