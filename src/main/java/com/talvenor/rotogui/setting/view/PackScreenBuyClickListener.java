package com.talvenor.rotogui.setting.view;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.talvenor.rotogui.view.GuiConfig;
import com.talvenor.rotogui.view.ReusableViews;
import com.talvenor.rotomem.model.PackData;
import com.rentaro.ads.AndroidAppStore;

/**
 * Handles three cases for the chosen button: the selected pack shows a toast, an installed pack
 * asks for confirmation to switch, and any other pack opens the app store.
 */
class PackScreenBuyClickListener implements View.OnClickListener {

	final PackScreenAndroid screen;

	PackScreenBuyClickListener(final PackScreenAndroid screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		// Get chosen pack
		final Integer pos = (Integer) this.screen.chosen.getTag();
		// pos is the button's index tag, the list index; installed packs come first, so the
		// selection is checked by the pack's id.
		final PackData pack = this.screen.packs.get(pos);

		if (this.screen.packs.isSelected(pack.getPackId())) {
			Toast.makeText(this.screen.activity, "This is currently selected pack", Toast.LENGTH_SHORT).show();
		} else if (pack.isInstalled()) {
			// selectedPack is the pack selected when createView last ran or by a switch since.
			final CharSequence str = 
			"You are currently using \"" + this.screen.selectedPack.getDisplayName() + 
			"\". Switch pack to \"" + pack.getDisplayName() + "\" ?";
			
			final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.screen.activity).setCancelable(true).
			setTitle("Select Pack").setMessage(str).setPositiveButton("Select Pack", new PackScreenSwitchPackClickListener(this, pack)).
			setNegativeButton("Cancel", new PackScreenCancelClickListener(this));
			
			dialogBuilder.create().show();
		} else {
			AndroidAppStore.showAppOnMarket(
					this.screen.activity,
					GuiConfig.INSTANCE.appStore,
					ReusableViews.getMarketUriOrNookEan(
							GuiConfig.INSTANCE.appStore,
							pack.getPackInfo()));
		}

	}

}
