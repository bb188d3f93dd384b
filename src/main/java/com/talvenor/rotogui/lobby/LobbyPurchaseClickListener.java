/*
 * Handles the lobby's purchase button. When the lobby screen's searchEnabled flag is set, it
 * builds a cancelable dialog from the purchase layout whose two entries lead to the packs or shop
 * screen. Otherwise it pushes the shop screen directly.
 */
package com.talvenor.rotogui.lobby;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.talvenor.rotogui.R;
import com.talvenor.rotomem.view.ViewScreens;

final class LobbyPurchaseClickListener implements View.OnClickListener {
	final GameLobbyScreen lobbyScreen;

	LobbyPurchaseClickListener(GameLobbyScreen lobbyScreen) {
		this.lobbyScreen = lobbyScreen;
	}

	@Override
	public final void onClick(View v) {
		if (lobbyScreen.searchEnabled) {
			LayoutInflater inflater = LayoutInflater.from(lobbyScreen.activity);
			View view = inflater.inflate(R.layout.purchase_layout, null);
			Rect r = new Rect();
			// Visible display frame of the activity window
			Window window = lobbyScreen.activity.getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(r);

			// The dialog view's minimum size is 30% of the visible frame on each axis, truncated
			// to int: a 1280-pixel-high frame gives 384.
			int s = r.height();
			view.setMinimumHeight((int) (s * 0.3f));

			s = r.width();
			view.setMinimumWidth((int) (s * 0.3f));

			AlertDialog.Builder builder = new AlertDialog.Builder(lobbyScreen.activity);
			final AlertDialog questionDialog = builder.setCancelable(true)
					.create();
			// for setting a layout to alert dialog box
			questionDialog.setView(view, 0, 0, 0, 0);

			TextView buyPacks = (TextView) view.findViewById(R.id.buy_packs);
			// Both entry listeners receive this dialog, so they can dismiss it before pushing
			// their screen.
			buyPacks.setOnClickListener(new LobbyBuyPacksClickListener(this, questionDialog));

			TextView buyAvatars = (TextView) view
					.findViewById(R.id.buy_avatars);
			buyAvatars.setOnClickListener(new LobbyBuyAvatarsClickListener(this, questionDialog));

			questionDialog.show();
		} else {
			lobbyScreen.views.push(ViewScreens.SHOP_SCREEN, null);
		}
	}

};
