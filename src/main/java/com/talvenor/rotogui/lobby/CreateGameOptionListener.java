/*
 * Handles a tap on the create-game options list by row position. Positions 0 to 2 go straight to
 * helper handlers, position 3 opens a dialog of recent opponents, and position 4 opens a username
 * entry dialog. The positions must line up with the rows set up in CreateGameOptionsAdapter and
 * with the title list. The username dialog's EditText is shared by the Start Game button listener
 * and the Enter key listener, and both of them call startGameWithOpponent.
 */
package com.talvenor.rotogui.lobby;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.talvenor.rotogui.R;

final class CreateGameOptionListener implements AdapterView.OnItemClickListener {

    final CreateGameScreen screen;
    
    CreateGameOptionListener(CreateGameScreen screen) {
        this.screen = screen;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            screen.helper.onPracticeGameSelection(false);
        } else if (position == 1) {
            screen.helper.onRandomGameSelection();
        } else if (position == 2) {
            screen.helper.onFacebookGameSelection();
        } else if (position == 3) {
            // createRecentOpponentsView is called twice, once to test for null and once to build
            // the dialog content, so the recent-opponents layout is inflated twice.
            if (screen.createRecentOpponentsView() == null) {
                Toast.makeText(screen.activity, "No Recent Opponents Available yet", Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(screen.activity);
                builder.setCancelable(true).setView(screen.createRecentOpponentsView());

                // The dialog is stored on the screen so that CancelDialogListener and
                // PlayAgainClickListener can close it later.
                screen.dialog = builder.create();
                screen.dialog.show();
            }
        } else if (position == 4) {

            LayoutInflater li = screen.activity.getLayoutInflater();
            final View usernameView = li.inflate(R.layout.user_name, null);

            final EditText usernameField = (EditText) usernameView.findViewById(
                    R.id.usernameBox);

            AlertDialog.Builder builder = new AlertDialog.Builder(screen.activity);

            builder.setCancelable(true)
            .setView(usernameView)
            .setTitle("Enter Opponent's Username")
            .setNegativeButton("Cancel", new DismissDialogListener(this))
            .setPositiveButton("Start Game",
                    new StartGameClickListener(this, usernameField));

            final AlertDialog usernameDialog = builder.create();

            // The key listener needs the created dialog so it can dismiss it, so the dialog is
            // built before the listener.
            usernameField.setOnKeyListener(new UsernameEnterKeyListener(this,
                    usernameField,
                    usernameDialog));

            usernameDialog.show();

        }

    }

}
