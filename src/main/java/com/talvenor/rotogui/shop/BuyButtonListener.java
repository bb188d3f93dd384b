/*
 * Handles the buy button. It refuses the avatar already in use; otherwise it checks the coin
 * balance through the screen helper. It then either buys and equips the avatar or records a
 * low-balance statistic, and shows a toast with the outcome.
 */
package com.talvenor.rotogui.shop;

import android.view.View;
import android.widget.Toast;

import com.rentaro.avatar.RentaroAvatar;
import com.rentaro.stats.Statistics;
import com.rentaro.stats.StatisticsEvents;

final class BuyButtonListener implements View.OnClickListener {
	final ShopScreen screen;

	BuyButtonListener(ShopScreen shopScreen) {
		this.screen = shopScreen;
	}

	@Override
	public final void onClick(View v) {
		// Notify the user that they already have this avatar
		if (screen.selectedAvatar.getId().equals(screen.userProfile.getAvatarId())) {
			Toast.makeText(screen.activity, "This is currently selected Avatar", Toast.LENGTH_SHORT).show();
		} else if (screen.buyButton.isEnabled()) {
			// The avatar is looked up by the button's index tag, which createView assigns while
			// iterating avatars.getAll().
			Integer position = (Integer) screen.selectedButton.getTag();
			RentaroAvatar purchasedAvatar = screen.avatars.get(position);
			// Try to buy this avatar
			String toastText;
			if (screen.helper.isBalanceEnoughToPurchase(purchasedAvatar)) {
				screen.helper.purchaseAvatar(purchasedAvatar);
				screen.helper.updateUserAvatar(purchasedAvatar);
				toastText = "You successfully purchased this avatar";
				// Runs after the helper calls: marks the button purchased, disables buying and
				// refreshes the coin count from the new balance.
				screen.purchaseAvatar(screen.selectedButton);
			} else {
				Statistics.getInstance().recordEvent(StatisticsEvents.AVATAR_PURCHASE_FAILED_LOW_BALANCE);
				toastText = "Sorry, You only have "
						+ screen.helper.getCoinBalance()
						+ " coins. You need " + purchasedAvatar.getPriceInCoins()
						+ " coins to purchase this avatar";
			}
			Toast.makeText(screen.activity, toastText, Toast.LENGTH_LONG).show();
		}
	}
}
