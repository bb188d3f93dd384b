/*
 * Selects the touched avatar: it records it as the selected avatar, moves the highlight through
 * selectButton, shows the buy button and fills in the name and bio. It runs for every touch event,
 * not only presses.
 */
package com.talvenor.rotogui.shop;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rentaro.avatar.RentaroAvatar;

final class AvatarTouchListener implements View.OnTouchListener {
	final ShopScreen screen;
	private final RentaroAvatar avatar;
	private final TextView bioView;
	private final ImageButton button;
	private final TextView nameView;
	AvatarTouchListener(ShopScreen shopScreen, RentaroAvatar avatar, ImageButton button, TextView nameText, TextView bioText) {
		this.screen = shopScreen;
		this.avatar = avatar;
		this.button = button;
		this.nameView = nameText;
		this.bioView = bioText;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// This must be set before selectButton, which compares it with the profile's avatar id to
		// choose the buy button's text and enabled state.
		screen.selectedAvatar = avatar;
		screen.selectButton(button);
		screen.buyButton.setVisibility(View.VISIBLE);
		nameView.setVisibility(View.VISIBLE);
		bioView.setText(avatar.getBio());
		nameView.setText(avatar.getName());
		// Returning false leaves the event unconsumed, so the button and the scroller still get
		// it.
		return false;
	}
}
