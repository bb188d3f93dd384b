/*
 * Channel that only posts msgs to a remote user. It keeps no queue, so availability and receiving
 * throw UnsupportedOperationException and persisting does nothing.
 */
package com.rentaro.impl.net.client;

import com.rentaro.api.ActionCallback;
import com.rentaro.impl.net.WebContext;
import com.rentaro.msg.Msg;
import com.rentaro.msg.RentaroChannel;
import com.rentaro.user.AuthStore;

public final class RentaroSendOnlyChannel extends RentaroChannel {
    private final String remoteUserId;

    private final String appKey;

    private final MsgDepot msgs;

    public RentaroSendOnlyChannel(String appKey, MsgDepot msgs,
            String sessionId, String localUserId, AuthStore authStore,
            String remoteUserId) {
        super(sessionId, localUserId, authStore);
        this.appKey = appKey;
        this.msgs = msgs;
        this.remoteUserId = remoteUserId;
    }

    @Override
    public final void send(String payload) {
        // Builds the msg and context the same way as RentaroChannelAsync.send: the app key, the
        // local user id and that user's token from the auth store.
        Msg msg = new Msg(remoteUserId, channelId, userId, payload);
        WebContext context = TypedKeysRentaro.newWebContext(appKey, userId, authStore.getAuthToken(userId));
        msgs.post(msg, context);
    }

    @Override
    public final boolean available() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void receive(ActionCallback<Msg> cb) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void persist() {
        // NO-OP
    }

}
