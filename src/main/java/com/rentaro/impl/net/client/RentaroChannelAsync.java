/*
 * Adds sending to a receive-only channel, so one object both reads its queued msgs and posts new
 * ones to the remote user; sessionId is passed up as the channel id.
 */
package com.rentaro.impl.net.client;

import com.rentaro.impl.net.WebContext;
import com.rentaro.msg.Msg;
import com.rentaro.user.AuthStore;

public final class RentaroChannelAsync extends RentaroReceiveOnlyChannel {
    
    private final String remoteUserId;

    public RentaroChannelAsync(String appKey, AuthStore authStore,
            MsgDepot msgs, String sessionId, String localUserId,
            String remoteUserId) {
        super(appKey, authStore, msgs, sessionId, localUserId);
        this.remoteUserId = remoteUserId;
    }

    @Override
    public final void send(String payload) {
        // Each send builds a context carrying the app key, the local user id and that user's
        // current token from the auth store, then posts through the shared MsgDepot.
        Msg msg = new Msg(remoteUserId, channelId, userId, payload);
        WebContext context = TypedKeysRentaro.newWebContext(appKey, userId, authStore.getAuthToken(userId));
        msgs.post(msg, context);
    }

}
