package com.rentaro.push;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.rentaro.impl.beta.push.CheckLobbyPushMsg;
import com.rentaro.impl.beta.push.DeviceRegisterPushMsg;
import com.rentaro.impl.beta.push.DeviceUnregisterPushMsg;
import com.rentaro.impl.beta.push.PushMsg;
import com.rentaro.impl.beta.push.PushMsgType;
import com.rentaro.user.AuthStore;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Push service of the rentaro push server. Each call posts one push message as JSON
 * ({"msgType","senderId","regId"}, plus "receiverId" and "msg" for CHECK_LOBBY) to
 * pushServerBaseUrl/push/resource/1.0/msg and waits for the reply, so it must run off the UI
 * thread, as its callers (an AsyncTask, the GCM service) do.
 */
public class PushServiceAndroid extends PushService {

    private static final String TAG = PushServiceAndroid.class.getSimpleName();

    private final Context context;

    public PushServiceAndroid(final String pushServerBaseUrl, final Context context,
            final String appKey, final AuthStore authStore) {
        super(pushServerBaseUrl, appKey, authStore);
        this.context = context;
    }

    @Override
    public boolean isPushEnabled() {
        return true;
    }

    /**
     * GCMRegistrar keeps whether the device is registered with the push server.
     */
    @Override
    public boolean register(final String userId, final String gcmRegId) {
        final boolean registered = post(new DeviceRegisterPushMsg(userId, gcmRegId));
        GCMRegistrar.setRegisteredOnServer(context, registered);
        return registered;
    }

    public boolean unregister(final String userId, final String gcmRegId) {
        GCMRegistrar.setRegisteredOnServer(context, false);
        return post(new DeviceUnregisterPushMsg(userId, gcmRegId));
    }

    /**
     * Its one caller passes the sending user first and the receiving user second.
     */
    @Override
    public boolean push(final String senderId, final String receiverId, final String message) {
        return post(new CheckLobbyPushMsg(PushMsgType.CHECK_LOBBY, senderId, null, receiverId,
                message));
    }

    /**
     * True when the push server answers with a 2xx status; any failure is logged and gives false.
     */
    private boolean post(final PushMsg msg) {
        try {
            final JSONObject json = new JSONObject();
            json.put("msgType", msg.getMsgType().toString());
            json.put("senderId", msg.getSenderId());
            json.put("regId", msg.getRegId());
            if (msg instanceof CheckLobbyPushMsg) {
                json.put("receiverId", ((CheckLobbyPushMsg) msg).getReceiverId());
                json.put("msg", ((CheckLobbyPushMsg) msg).getMsg());
            }
            final HttpURLConnection conn = (HttpURLConnection) new URL(
                    notificationUrl + "/push/resource/1.0/msg").openConnection();
            try {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                conn.setRequestProperty("X-Rentaro-App-Key", appKey);
                if (msg.getSenderId() != null) {
                    conn.setRequestProperty("X-Rentaro-Actor", msg.getSenderId());
                    conn.setRequestProperty("X-Rentaro-AuthN",
                            authStore.getAuthToken(msg.getSenderId()));
                }
                final OutputStream out = conn.getOutputStream();
                out.write(json.toString().getBytes("UTF-8"));
                out.close();
                return conn.getResponseCode() < 300;
            } finally {
                conn.disconnect();
            }
        } catch (final Exception e) {
            Log.w(TAG, "push server call failed: " + msg, e);
            return false;
        }
    }
}
