/*
 * Lets the Enter key in the username field act like the Start Game button and dismiss the dialog.
 */
package com.talvenor.rotogui.lobby;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

final class UsernameEnterKeyListener implements View.OnKeyListener {

	final CreateGameOptionListener optionListener;

	private final EditText usernameField;

	private final AlertDialog usernameDialog;

	UsernameEnterKeyListener(CreateGameOptionListener optionListener,
			EditText usernameField,
			AlertDialog usernameDialog) {
		this.optionListener = optionListener;
		this.usernameField = usernameField;
		this.usernameDialog = usernameDialog;
	}

	public boolean onKey(View view,
			final int keyCode,
			KeyEvent event) {

		// The event's action is not checked, so this runs on both the key-down and key-up Enter
		// events. Returning false passes each event on to the field.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {						

			optionListener.screen.startGameWithOpponent(usernameField);

			usernameDialog.dismiss();
		}

		return false;
	}
}
