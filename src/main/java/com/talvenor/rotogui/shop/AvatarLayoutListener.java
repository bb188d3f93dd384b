/*
 * Scrolls the avatar strip to the user's current avatar once layout has given the buttons real
 * widths, and shows that avatar's name and bio. ShopScreen registers it for the selected avatar,
 * and it reads the screen's shared selectedButton, rootView and scrollPositioned flag.
 */
package com.talvenor.rotogui.shop;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talvenor.rotogui.R;
import com.rentaro.avatar.RentaroAvatar;

final class AvatarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ShopScreen screen;
	private final TextView bioView;
	private final ImageButton button;
	private final TextView nameView;
	private final RentaroAvatar avatar;

	AvatarLayoutListener(ShopScreen shopScreen, ImageButton button, TextView nameText, TextView bioView,
            RentaroAvatar avatar) {
		this.screen = shopScreen;
		this.button = button;
        this.nameView = nameText;
        this.bioView = bioView;
        this.avatar = avatar;
	}

	@Override
	public final void onGlobalLayout() {
		// Global layout can fire many times, so the shared flag makes the scroll run once per
		// created view; createView resets it to false.
		if (!screen.scrollPositioned) {
			Integer position = (Integer) screen.selectedButton.getTag();
			HorizontalScrollView avatarScroll = (HorizontalScrollView) screen.rootView
					.findViewById(R.id.avatarScroll);
			// This assumes equal-width buttons: tag index times width, minus half a width. For
			// example, index 3 with 80px buttons scrolls to 240 - 40 = 200.
			int pos = position * button.getWidth();
			pos -= button.getWidth() / 2;
			avatarScroll.scrollTo(pos, 0);
			nameView.setVisibility(View.VISIBLE);
			bioView.setText(avatar.getBio());
			nameView.setText(avatar.getName());
			screen.scrollPositioned = true;
		}
	}
}
