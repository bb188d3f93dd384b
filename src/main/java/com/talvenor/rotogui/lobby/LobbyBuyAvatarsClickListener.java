/*
 * Handles the avatars entry of the lobby's purchase dialog: a click closes that dialog, then
 * pushes the shop screen with no context onto the view stack of the lobby screen held by the
 * parent listener.
 */
package com.talvenor.rotogui.lobby;

import android.app.AlertDialog;
import android.view.View;

import com.talvenor.rotomem.view.ViewScreens;

final class LobbyBuyAvatarsClickListener implements View.OnClickListener {
	final LobbyPurchaseClickListener parentListener;
	private final AlertDialog dialog;

	LobbyBuyAvatarsClickListener(LobbyPurchaseClickListener parentListener,
			AlertDialog dialog) {
		this.parentListener = parentListener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		parentListener.lobbyScreen.views.push(ViewScreens.SHOP_SCREEN, null);
	}
};
