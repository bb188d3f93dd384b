/*
 * Shows a cancelable alert titled Message with one Ok button wired to the given listener; the
 * listener runs only when that button is pressed.
 */
package com.rentaro.client.android.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

final class ReusableViews {

	public static void showMessage(Activity activity, String message,
			DialogInterface.OnClickListener onClickListener) {
		new AlertDialog.Builder(activity).setMessage(message).setTitle(
				"Message").setCancelable(true).setPositiveButton("Ok",
				onClickListener).create().show();
	}
}
