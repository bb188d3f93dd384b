/*
 * Stateless dialog-button listener that dismisses whichever dialog was clicked, so the single
 * INSTANCE can be shared by any number of dialogs.
 */
package com.talvenor.rotogui.view;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

public final class DialogDismissListener implements OnClickListener {
	
	public static final DialogDismissListener INSTANCE =
					new DialogDismissListener();
	
	@Override
	public final void onClick(final DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
