/*
 * Backs the shop screen: reads the user's coin balance, buys and equips avatars, and switches the
 * active pack. Buying and equipping are separate steps, so a purchase does not change the profile
 * until updateUserAvatar is called.
 */
package com.talvenor.rotomem.view;

import com.talvenor.rotomem.model.AppConfigMutable;
import com.talvenor.rotomem.model.PackInfo;
import com.talvenor.rotomem.model.SpeechEngine;
import com.talvenor.rotomem.module.ProviderPackConfig;
import com.rentaro.avatar.RentaroAvatar;
import com.rentaro.lobby.GameLobby;
import com.rentaro.shop.PurchaseOrder;
import com.rentaro.shop.Shop;
import com.rentaro.shop.ShopPrefsBased;
import com.rentaro.stats.Statistics;
import com.rentaro.stats.StatisticsEvents;
import com.rentaro.view.control.ViewDeck;

public final class ShopScreenHelper {
	private final ViewDeck views;
	private final GameLobby lobby;
	private final Shop shop;
	private final ProviderPackConfig packConfigProvider;
	private final SpeechEngine speechEngine;
	private final AppConfigMutable appConfig;
	
	public ShopScreenHelper(
			ViewDeck views,
			GameLobby lobby,
			ProviderPackConfig pcp,
			AppConfigMutable appConfig,
			SpeechEngine speechEngine) {
		this.views = views;
		this.lobby = lobby;
		packConfigProvider = pcp;
		this.appConfig = appConfig;
		this.speechEngine = speechEngine;
		shop = new ShopPrefsBased(true);
	}
	
	/**
	 * The balance is looked up by the id of the lobby's current user.
	 */
	public final long getCoinBalance() {
		return shop.getCoinBalance(lobby.getUser().getId());
	}
	
	public final void onBackButtonPress() {
		views.pop();
	}

	/**
	 * The comparison allows spending down to zero: a price of 50 against a balance of 50 passes.
	 */
	public final boolean isBalanceEnoughToPurchase(RentaroAvatar avatar) {
		String userId = lobby.getUser().getId();
		return avatar.getPriceInCoins() <= shop.getCoinBalance(userId);
	}
	
	public final void updateUserAvatar(RentaroAvatar avatar) {
		lobby.getUserProfile().setAvatarId(avatar.getId());
		lobby.getUserProfile().save();
	}
	
	/**
	 * A purchase counts as done when shop.purchase returns non-null, and only then is the
	 * statistics event recorded.
	 */
	public final boolean purchaseAvatar(RentaroAvatar avatar) {
		String userId = lobby.getUser().getId();
		PurchaseOrder order = new PurchaseOrder(userId, avatar.getId(), avatar.getPriceInCoins());
		
		boolean result = shop.purchase(order) != null;
		if (result) {
			Statistics.getInstance().recordEvent(StatisticsEvents.AVATAR_PURCHASED);
		}
		return result;
	}
	
	/**
	 * The speech engine is optional and changes language even when setCurrentPack returns false;
	 * the provider's active pack moves only when it returns true.
	 */
	public final void onSwitchPack(PackInfo packInfo) {
		if (speechEngine != null) {
			speechEngine.switchLanguage(packInfo.getLanguage());
		}
		
		if (appConfig.setCurrentPack(packInfo)) {
			packConfigProvider.setActivePack(packInfo.getPackId());
		}
	}
}
