/*
 * Negative button of the switch-pack dialog: it cancels the dialog and leaves the selected pack
 * unchanged.
 */
package com.talvenor.rotogui.setting.view;

import android.content.DialogInterface;

class PackScreenCancelClickListener implements DialogInterface.OnClickListener{

	final PackScreenBuyClickListener buyListener;
	
	PackScreenCancelClickListener(final PackScreenBuyClickListener buyListener){
		this.buyListener = buyListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
