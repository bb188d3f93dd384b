/*
 * Positive button of the switch-pack dialog: it switches to the pack, records it as selectedPack,
 * saves the app config and relabels the buy button.
 */
package com.talvenor.rotogui.setting.view;

import android.content.DialogInterface;

import com.talvenor.rotogui.RotoGuiActivity;
import com.talvenor.rotomem.model.PackData;

class PackScreenSwitchPackClickListener implements DialogInterface.OnClickListener{
	
	final PackScreenBuyClickListener buyListener;
	private final PackData pack;
	
	PackScreenSwitchPackClickListener(final PackScreenBuyClickListener buyListener, final PackData pack){
		this.buyListener = buyListener;
		this.pack = pack;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.buyListener.screen.viewHelper.onSwitchPack(this.pack.getPackInfo());
		this.buyListener.screen.selectedPack = this.pack;
		// The screen's activity must be a RotoGuiActivity, or this cast throws ClassCastException.
		final RotoGuiActivity activity = (RotoGuiActivity)this.buyListener.screen.activity;
		activity.saveAppConfig();
		this.buyListener.screen.buyButton.setText("Selected");
	}
}
