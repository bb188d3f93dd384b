/*
 * Connects an Android activity to GCM push, and every method does nothing unless pushService
 * reports push as enabled. registerDevice registers a broadcast receiver for displayMessageAction
 * and stores the user id for PushIntentService. With no GCM registration id it starts GCM
 * registration; with an id that is not yet on the app server, it registers with pushService on a
 * background AsyncTask. registerTask is shared: set on the UI thread, cleared when the task
 * finishes, and cancelled by unregisterDevice. unregisterDevice also removes the receiver and
 * releases GCMRegistrar resources, and cancelLastNotification removes a tagged notification.
 */
package com.rentaro.push;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.rentaro.lobby.GameLobby;

@SuppressWarnings("deprecation")
public final class PushClientAndroid extends PushClient {

    /**
     * The GCM sender id used for registration; PushIntentService passes its own GCM_SENDER_ID to
     * GCM, so the two constants must stay equal.
     */
    final static String SENDER_ID = "YOUR_GCM_SENDER_ID";

    private final Activity activity;

    private final String displayMessageAction;

    /**
     * Package-private so the anonymous classes below can read it directly.
     */
    final PushService pushService;

    public PushClientAndroid(final Activity activity,
            final String displayMessageAction,
            final PushService pushService) {
        this.activity = activity;
        this.displayMessageAction = displayMessageAction;
        this.pushService = pushService;
    }

    /**
     * Registers for push messages and for receiving them in this activity.
     */
    @SuppressWarnings("synthetic-access")
    @Override
    public final void registerDevice(final GameLobby lobby) {

        if (this.pushService.isPushEnabled()) {
            // register this activity to receive push message notifications
            this.activity.getApplicationContext().registerReceiver(
                    this.handleMessageReceiver,
                    new IntentFilter(this.displayMessageAction));

            final String regId =
                    GCMRegistrar.getRegistrationId(this.activity);
            final String id = lobby.getUser().getId();
            // Stored before registering, because PushIntentService.onRegistered runs later, after
            // GCM answers, and reads the id from this static.
            PushIntentService.setUserId(id);
            // An empty id means the device has no GCM registration yet. register returns at once,
            // and the result arrives in PushIntentService.onRegistered.
            if (regId.equals("")) {
                GCMRegistrar.register(this.activity, SENDER_ID);
            } else {
                // GCM already gave this device an id, so only the registration on the app server
                // may still be missing.
                if (!GCMRegistrar.isRegisteredOnServer(this.activity)) {
                    // Local copy so the inner task can pass it to GCMRegistrar.unregister.
                    final Activity activity = this.activity;
                    // The AsyncTask is created and executed on the UI thread, as Android requires
                    // for AsyncTask.
                    this.activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            PushClientAndroid.this.registerTask =
                                    new AsyncTask<Void, Void, Void>() {

                                        @Override
                                        protected Void doInBackground(
                                                final Void... params) {
                                            // Runs on a background thread, so pushService.register
                                            // does not block the UI.
                                            if (!PushClientAndroid.this.pushService
                                                    .register(id, regId)) {
                                                // At this point all attempts
                                                // to
                                                // register with the app
                                                // server failed, so we need
                                                // to
                                                // unregister the device since
                                                // the
                                                // registration may have
                                                // expired
                                                // on GCM's side. This will
                                                // allow
                                                // us to retry the
                                                // registration at the next
                                                // run.
                                                GCMRegistrar
                                                        .unregister(activity);
                                            }
                                            return null;
                                        }

                                        @Override
                                        protected void onPostExecute(
                                                final Void result) {
                                            // Clears the field so unregisterDevice has no finished
                                            // task to cancel; this does not run if the task was
                                            // cancelled.
                                            PushClientAndroid.this.registerTask =
                                                    null;
                                        }

                                    };
                            // The three null arguments fill the unused Void varargs.
                            PushClientAndroid.this.registerTask.execute(null,
                                    null, null);
                        }

                    });

                }
            }
        }
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public final void cancelLastNotification(final String lobbyTagLastChanges) {
        if (this.pushService.isPushEnabled()) {
            // remove right notifications after tray has been hidden or right
            // panel been opened
            final NotificationManager manager =
                    (NotificationManager) this.activity
                            .getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancels the notification with this tag and id 0, the id PushIntentService always
            // posts under, so passing that service's tag removes its notification.
            manager.cancel(lobbyTagLastChanges, 0);
            Log.d("GCM", "Removed obsolete push messages");
        }
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public final void unregisterDevice() {
        // Stop push notifications
        if (this.pushService.isPushEnabled()) {
            // cancel(true) also interrupts the background thread if registration is still running.
            if (this.registerTask != null) {
                this.registerTask.cancel(true);
            }
            final Context context =
                    this.activity.getApplicationContext();
            try {
                // Throws if the receiver was never registered, for example when registerDevice did
                // not run; the exception is swallowed so shutdown continues.
                context.unregisterReceiver(this.handleMessageReceiver);
            } catch (final Exception e) {
                ;
            }
            GCMRegistrar.onDestroy(context);
        }
    }

    /**
     * Stores the broadcast's "message" extra as PushIntentService's fallback text for
     * deleted-message notifications, then calls onNotification, which has an empty body.
     */
    @SuppressWarnings("synthetic-access")
    private final BroadcastReceiver handleMessageReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context,
                        final Intent intent) {
                    final String newMessage =
                            intent.getExtras().getString("message");
                    PushIntentService.setNotificationMsg(newMessage);
                    PushClientAndroid.this.onNotification(newMessage);
                }
            };

    @SuppressWarnings("unused")
    private void onNotification(final String newMessage) {
    }

    /**
     * Volatile because the UI thread writes it and unregisterDevice may read it from another
     * thread.
     */
    volatile AsyncTask<Void, Void, Void> registerTask;

}
