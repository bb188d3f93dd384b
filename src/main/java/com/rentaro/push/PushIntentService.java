/*
 * GCM intent service that links device registration to the push server and turns incoming pushes
 * into one status-bar notification. Registration and unregistration go to a PushServiceAndroid,
 * created on first use, with the user id that PushClientAndroid stored in a static. A message
 * shows its "message" extra, or "Your move" when there is none. Deleted messages show either the
 * last text broadcast to PushClientAndroid or a resource string formatted with the deleted count.
 * Every notification uses the same tag and id 0, and the previous one is cancelled first, so at
 * most one is shown at a time.
 */
package com.rentaro.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.rentaro.impl.net.ServerEnv;
import com.rentaro.user.AuthStore;

public class PushIntentService extends GCMBaseIntentService {

    public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

    public static final String EXTRA_MESSAGE = "message";

    /**
     * Resolved once when the class loads; its pushServerBaseUrl is used for every
     * PushServiceAndroid this class creates.
     */
    public static final ServerEnv env = ServerEnv.fromSetting();

    private static final String TAG =
            PushIntentService.class.getSimpleName();

    /**
     * Static and shared across the process. Set from PushClientAndroid's receiver and null until
     * the first broadcast.
     */
    private static String notificationMsg;

    /**
     * Static, so it holds whatever id the latest registerDevice call stored, or null.
     */
    private static String rentaroUserId;

    private final String appKey;

    private final AuthStore authStore;

    /**
     * String resource id of a format that takes the deleted-message count.
     */
    private final int gcmMsgKey;

    private final int iconResId;

    private final int appNameResId;

    private final Class<? extends Activity> launcherActivityClass;

    private final String notificationTag;

    private PushServiceAndroid pushService;

    public PushIntentService(final String appKey,
            final AuthStore authStore,
            final int gcmMsgKey,
            final int iconResId,
            final int appNameResId,
            final Class<? extends Activity> launcherActivityClass,
            final String notificationTag) {
        super(GCM_SENDER_ID);
        this.appKey = appKey;
        this.authStore = authStore;
        this.gcmMsgKey = gcmMsgKey;
        this.iconResId = iconResId;
        this.appNameResId = appNameResId;
        this.launcherActivityClass = launcherActivityClass;
        this.notificationTag = notificationTag;
    }

    public static void setNotificationMsg(final String notificationMsg) {
        PushIntentService.notificationMsg = notificationMsg;
    }

    public static void setUserId(final String rentaroUserId) {
        PushIntentService.rentaroUserId = rentaroUserId;
    }

    private PushServiceAndroid getPushService(final Context context) {
        // Created once with the first context passed in; later calls reuse it and ignore their
        // context.
        if (this.pushService == null) {
            this.pushService = new PushServiceAndroid(env.pushServerBaseUrl,
                    context, this.appKey, this.authStore);
        }
        return this.pushService;
    }

    @Override
    protected void onRegistered(final Context context, final String registrationId) {
        try {
            // Failures are only logged and not retried here. rentaroUserId is null if
            // registerDevice has not run.
            getPushService(context).register(rentaroUserId, registrationId);
        } catch (final Exception e) {
            Log.w(TAG, "Device registration failed. regId: "
                    + registrationId, e);
        }
    }

    @Override
    protected void onUnregistered(final Context context, final String registrationId) {
        try {
            // The server is asked to unregister only when GCMRegistrar records the device as
            // registered on the server.
            if (GCMRegistrar.isRegisteredOnServer(context)) {
                getPushService(context).unregister(rentaroUserId,
                        registrationId);
            }
        } catch (final Exception e) {
            Log.w(TAG, "Device unregistration failed. regId: "
                    + registrationId, e);
        }
    }

    @Override
    protected void onMessage(final Context context, final Intent intent) {
        String message = "Your move";
        // If the extra is absent, the default text is kept.
        if (intent.hasExtra(EXTRA_MESSAGE)) {
            message = intent.getExtras().getString(EXTRA_MESSAGE);
        }
        generateNotification(context, message);
    }

    @Override
    protected void onDeletedMessages(final Context context, final int total) {
        // A null or empty stored message falls back to the count format; for example, total 3 is
        // passed to the resource string as Integer 3.
        if (notificationMsg == null || notificationMsg.equals("")) {
            generateNotification(context, getString(this.gcmMsgKey,
                    Integer.valueOf(total)));
        } else {
            generateNotification(context, notificationMsg);
        }
    }

    @Override
    public void onError(final Context context, final String errorId) {
        // errors are ignored
    }

    @Override
    protected boolean onRecoverableError(final Context context,
            final String errorId) {
        // Returns the superclass's decision on whether to retry.
        return super.onRecoverableError(context, errorId);
    }

    /**
     * Issues a notification to inform the user that a push message has arrived.
     *
     * @param message
     *            the body of the notification to display to the user
     */
    private void generateNotification(final Context context, final String message) {
        try {
            final int icon = this.iconResId;
            final long when = System.currentTimeMillis();
            final NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(
                            Context.NOTIFICATION_SERVICE);

            // Removes any earlier notification with the same tag and id before posting, so they
            // replace rather than pile up.
            notificationManager.cancel(this.notificationTag, 0);
            final Notification notification =
                    new Notification(icon, message, when);
            final String title = context.getString(this.appNameResId);
            final Intent notificationIntent =
                    new Intent(context, this.launcherActivityClass);
            // set intent so it does not start a new activity
            notificationIntent
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
            final PendingIntent intent =
                    PendingIntent.getActivity(context, 0, notificationIntent, 0);
            notification.setLatestEventInfo(context, title, message, intent);
            // Adds the default sound and lights, and FLAG_AUTO_CANCEL removes the notification
            // when it is tapped.
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(this.notificationTag, 0, notification);
        } catch (final Exception e) {
            // Any failure is only logged, so the GCM callback that called this never throws.
            Log.e(TAG, "couldn't send push message", e);
        }
    }

}
