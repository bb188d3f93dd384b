/*
 * Cancel button handler for the username dialog, which dismisses the dialog without starting a
 * game.
 */
package com.talvenor.rotogui.lobby;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	final CreateGameOptionListener optionListener;
	
	DismissDialogListener(CreateGameOptionListener optionListener) {
		this.optionListener = optionListener;
	}

    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
