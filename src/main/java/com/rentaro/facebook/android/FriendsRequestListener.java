/*
 * Handles the result of the asynchronous friends request. On completion, an unusable profile only
 * dismisses the progress dialog. Otherwise the friends dialog is shown on the UI thread, and a
 * background job refreshes online status and profile pictures. That job reports progress through
 * friendsRefresher, which posts notifyDataSetChanged to the UI thread. Every failure callback goes
 * to showError, which dismisses the progress dialog and shows an alert with the exception message.
 */
package com.rentaro.facebook.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.facebook.android.AsyncFacebookRunner.RequestListener;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.rentaro.impl.playn.ServiceLocator;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

final class FriendsRequestListener implements RequestListener {

    /**
     * Handed to the social graph by the background refresh job. Adapter changes are therefore
     * posted to the UI thread rather than made directly.
     */
    final FacebookSocialGraph.Callback friendsRefresher = new FacebookSocialGraph.Callback() {

        // One shared Runnable. Posting it several times just reruns notifyDataSetChanged.
        private final Runnable adapterRefresher = new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        };

        @Override
        public void updated(final Friends friend, final int position) {
            // A per-friend update redraws only when its row is on screen. The whole adapter is
            // redrawn, not just the one row.
            if (adapter.isViewVisible(position)) {
                activity.runOnUiThread(adapterRefresher);
            }
        }

        @Override
        public void updated() {
            activity.runOnUiThread(adapterRefresher);
        }

    };

    final Activity activity;

    final FriendsAdapter adapter;

    final Facebook fb;

    final AlertDialog.Builder friendsDialog;

    final FacebookSocialGraph socialGraph;

    final Pictures pictures;

    /**
     * Dialog to show while getting user friends. If set to {@code null} no dialog will be shown.
     */
    private ProgressDialog progressDialog;

    public FriendsRequestListener(final Activity activity, final FriendsAdapter adapter, final Facebook fb,
            final AlertDialog.Builder friendsDialog, final FacebookSocialGraph socialGraph, final Pictures pictures) {
        this.activity = activity;
        this.adapter = adapter;
        this.fb = fb;
        this.friendsDialog = friendsDialog;
        this.socialGraph = socialGraph;
        this.pictures = pictures;
    }

    /**
     * Must be set before the request completes for that dialog to be dismissed.
     */
    public final void setProgressDialog(final ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onComplete(final String response, final Object state) {
        // An unusable profile ends the flow with no friends dialog and no refresh.
        if (!socialGraph.isProfileUsableForRentaro()) {
            dismissProgressDialog();
        }
        else {
            // The dialog is shown before the slow refreshes start. Friends first appear with their
            // current status and generic pictures, until the refresher redraws them.
            showFriendsView();

            ServiceLocator.getInstance().runAsync(new Runnable() {
                @Override
                public void run() {
                    // Status is refreshed first and redrawn once for the whole list. Pictures then
                    // load per friend, and each redraws only if its row is visible.
                    if (socialGraph.needsStatusRefresh()) {
                        socialGraph.refreshStatus(fb);
                        friendsRefresher.updated();
                    }

                    socialGraph.refreshProfilePictures(friendsRefresher, pictures);
                }
            });
        }
    }

    private void showFriendsView() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                // The friends may have loaded since the list was built.
                adapter.notifyDataSetChanged();
                friendsDialog.show();
            }
        });
    }

    /**
     * Does nothing when no dialog was set or it is already closed, so both the completion and
     * error paths can call it.
     */
    final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showError(final Throwable throwable) {
        // Listeners are called on the request's thread, so the dialog is shown on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();

                final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Unexpected Error")
                .setMessage("Error connecting with Facebook: " + throwable.getMessage())
                .setCancelable(true)
                .setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                })
                .create();

                dialog.show();
            }
        });
    }

    @Override
    public final void onIOException(final IOException ioe, final Object state) {
        // The four failure callbacks differ only in exception type, and each shows the same dialog
        // with that exception's message.
        showError(ioe);
    }

    @Override
    public final void onFileNotFoundException(final FileNotFoundException fnfe, final Object state) {
        showError(fnfe);
    }

    @Override
    public final void onMalformedURLException(final MalformedURLException mue, final Object state) {
        showError(mue);
    }

    @Override
    public final void onFacebookError(final FacebookError fe, final Object state) {
        showError(fe);
    }

}
