/*
 * Runs when the avatar scroller stops moving and checks whether the selected avatar is still on
 * screen. If it is, the name, bio and possibly the buy button are shown; if not, they are hidden
 * and the bio is cleared.
 */
package com.talvenor.rotogui.shop;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

final class ScrollStoppedHandler implements ShopScreenHorizontalScrollView.OnScrollStoppedListener {
	final ShopScreen screen;
	private final ShopScreenHorizontalScrollView avatarScroll;
	private final TextView bioView;
	private final TextView nameView;
	ScrollStoppedHandler(ShopScreen shopScreen, ShopScreenHorizontalScrollView avatarScroll, TextView nameView,
            TextView bioView) {
		this.screen = shopScreen;
		this.avatarScroll = avatarScroll;
		this.nameView = nameView;
		this.bioView = bioView;
	}

	@Override
	public final void onScrollStopped() {
		// Check whether the selected avatar is still in view
		Rect selectedHitRect = new Rect();
		screen.selectedButton.getHitRect(selectedHitRect);
		Rect scrollHitRect = new Rect();
		// The button's hit rectangle is compared with the scroller's visible drawing rectangle.
		avatarScroll.getDrawingRect(scrollHitRect);
		// Any overlap counts as in view, even a partly visible button.
		if (Rect.intersects(scrollHitRect, selectedHitRect)) {
			// Only enable if the user doesn't have it selected
			if (!screen.selectedAvatar.getId().equals(
					screen.userProfile.getAvatarId())) {
				// For the avatar already in use, the buy button's visibility is left as it was.
				screen.buyButton.setVisibility(View.VISIBLE);
			}
			nameView.setVisibility(View.VISIBLE);
			bioView.setText(screen.selectedAvatar.getBio());
			nameView.setText(screen.selectedAvatar.getName());
		} else {
			screen.buyButton.setVisibility(View.INVISIBLE);
			// GONE takes the name out of the layout, while INVISIBLE keeps the buy button's space.
			nameView.setVisibility(View.GONE);
			bioView.setText("");
		}

	}
}
