/*
 * Shows a dialog whose text field is prefilled with a message, so the user can edit it before a
 * score is posted. Confirming passes the edited text to postScoreAndMessage, and Cancel calls
 * postCanceled. Both hooks do nothing in this class; subclasses override them to do the posting
 * and record statistics.
 */
package com.rentaro.client.social;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.talvenor.rotogui.R;
import com.rentaro.stats.Statistics;

public class SocialConnectorBase {

  public final Activity activity;
  protected final Statistics metrics;
  private final String dialogTitle;
  private String buttonLabel;

  public SocialConnectorBase(Activity activity, Statistics metrics, String dialogTitle, String buttonLabel) {
    this.activity = activity;
    this.metrics = metrics;
    this.dialogTitle = dialogTitle;
    this.buttonLabel = buttonLabel;
  }

  public void postScore(int score, String gameName, String defaultMessage) {
    defaultMessage = "Yay! I got a new high score of " + score
        + " in the Android game " + gameName + ": " + defaultMessage;
    postScore(defaultMessage, score);
  }

  public void postScore(String defaultMessage, final int score) {
    LayoutInflater factory = LayoutInflater.from(activity);
    final View entryView = factory.inflate(R.layout.facebook_wall_post_text_entry, null);
    final EditText entryField = (EditText) entryView.findViewById(R.id.facebook_wall_edit_text);
    entryField.setText(defaultMessage);
    new AlertDialog.Builder(activity)
        .setTitle(dialogTitle)
        .setView(entryView)
        .setPositiveButton(buttonLabel, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int whichButton) {
            // The text is read when the button is pressed, so the user's edits are what gets
            // posted.
            postScoreAndMessage(score, entryField.getText().toString());
          }
        })
        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int whichButton) {
            postCanceled();
          }
        })
        .create()
        .show();
  }

  protected void postScoreAndMessage(int score, String message) {}

  public void postCanceled() {}

}
