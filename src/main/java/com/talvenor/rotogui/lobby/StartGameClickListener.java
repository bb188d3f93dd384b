/*
 * Start Game button handler for the username dialog. It checks the typed name and starts a game
 * through the screen, then dismisses the dialog, even when the check failed and only a toast was
 * shown.
 */
package com.talvenor.rotogui.lobby;

import android.content.DialogInterface;
import android.widget.EditText;

final class StartGameClickListener implements DialogInterface.OnClickListener {

	final CreateGameOptionListener optionListener;

	private final EditText usernameField;

	StartGameClickListener(CreateGameOptionListener optionListener, EditText usernameField) {
		this.optionListener = optionListener;
		this.usernameField = usernameField;
	}

	public void onClick(DialogInterface dialog,
			int whichButton) {

		optionListener.screen.startGameWithOpponent(usernameField);

		dialog.dismiss();
	}
}
