/*
 * Opens a market link from an Android context and shows simple one-button alert dialogs. A failure
 * to open the link becomes such a dialog instead of an exception.
 */
package com.rentaro.client.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.talvenor.rotogui.view.DialogDismissListener;

/**
 * Launches the Android Market and shows simple message dialogs on the
 * Android platform.
 */
public final class AndroidMarket {

  public static void showAppOnMarket(Context context, String marketUrl) {
    // Any exception from parsing the link or starting the activity is caught here, including the
    // case where no installed app handles the link. The user sees a message and nothing is thrown
    // to the caller.
    try {
      Uri uri = Uri.parse(marketUrl);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      context.startActivity(intent);
    } catch (Exception e) {
      showMessage(context, "Unexpected error while starting Android Market");
    }
  }

  public static void showMessage(Context context, String message) {
    // Uses the shared DialogDismissListener instance as the Ok handler.
    showMessage(context, message, DialogDismissListener.INSTANCE);
  }

  public static void showMessage(Context context, String message,
                                 DialogInterface.OnClickListener okListener) {
    // The dialog is cancelable, so Back can close it without calling okListener.
    new AlertDialog.Builder(context)
        .setMessage(message)
        .setTitle("Message")
        .setCancelable(true)
        .setPositiveButton("Ok", okListener)
        .create().show();
  }

}
