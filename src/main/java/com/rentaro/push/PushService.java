package com.rentaro.push;

import com.rentaro.user.AuthStore;

/**
 * Every method here reports false. With isPushEnabled false, PushClientAndroid does nothing, and a
 * false from register makes it unregister the device from GCM.
 */
public class PushService {

    protected static final String PROD_NOTIFICATION_URL =
            "https://push.example";

    protected final String notificationUrl;

    protected final String appKey;

    protected final AuthStore authStore;

    /**
     * Uses PROD_NOTIFICATION_URL as the notification URL.
     */
    public PushService(final String appKey, final AuthStore authStore) {
        this(PROD_NOTIFICATION_URL, appKey, authStore);
    }

    public PushService(final String url, final String appKey, final AuthStore authStore) {
        this.notificationUrl = url;
        this.appKey = appKey;
        this.authStore = authStore;
    }

    /**
     * Overriders should return if push is enabled or not.
     *
     * @return true if push is enabled, otherwise false.
     */
    @SuppressWarnings("static-method")
    public boolean isPushEnabled() {
        // Always false here.
        return false;
    }

    /**
     * Registers the device of the rentaro user with the push server.
     *
     * @param userId
     *            the rentaro user id
     * @param deviceId
     *            the device id (e.g. the android device id)
     * @return true in case of success, otherwise false
     */
    @SuppressWarnings({ "static-method", "unused" })
    public boolean register(final String userId, final String deviceId) {
        // Always false here.
        return false;
    }

    /**
     * Sends a push message to the rentaro server to trigger a push message to
     * the rentaro user.
     *
     * @param senderId
     *            the rentaro user id of the sender
     * @param receiverId
     *            the rentaro user id of the receiver
     * @return true in case of success, otherwise false
     */
    @SuppressWarnings({ "static-method", "unused" })
    public boolean push(final String senderId, final String receiverId, final String message) {
        // Always false here.
        return false;
    }

}
