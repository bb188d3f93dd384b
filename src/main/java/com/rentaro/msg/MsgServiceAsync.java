package com.rentaro.msg;

import com.rentaro.api.ActionCallback;
import com.rentaro.impl.net.client.MsgDepot;
import com.rentaro.impl.net.client.MsgDepotDirectAccess;
import com.rentaro.impl.net.client.RentaroChannelAsync;
import com.rentaro.impl.net.client.RentaroDirectAccess;
import com.rentaro.impl.net.client.RentaroReceiveOnlyChannel;
import com.rentaro.impl.net.client.RentaroSendOnlyChannel;
import com.rentaro.impl.playn.ServiceLocator;
import com.rentaro.user.AuthStore;
import com.rentaro.user.RentaroUser;

import java.util.List;

public class MsgServiceAsync {

    private final String appKey;

    private final MsgDepot msgs;

    private final AuthStore authStore;

    /**
     * Uses a direct-access depot bound to the msg server URL of the current environment.
     */
    public MsgServiceAsync(final String appKey, final AuthStore authStore) {
        this(appKey, authStore, new MsgDepotDirectAccess(
                RentaroDirectAccess.env.msgServerBaseUrl, authStore));
    }

    /**
     * Package-private, so another MsgDepot can be supplied instead of the direct-access one.
     */
    MsgServiceAsync(final String appKey, final AuthStore authStore,
            final MsgDepot msgs) {
        this.appKey = appKey;
        this.authStore = authStore;
        this.msgs = msgs;
    }

    /**
     * Returns at once; the query runs through ServiceLocator. The callback is invoked once per
     * received message. Every channel must be a RentaroReceiveOnlyChannel, because the action casts
     * each one.
     */
    public void receiveBulk(final RentaroUser user,
            final List<RentaroChannel> channels,
            final ActionCallback<Msg> callback) {
        final AsyncActionBulkMsgQuery action = new AsyncActionBulkMsgQuery(
                appKey, authStore, msgs, callback, user, channels);
        ServiceLocator.getInstance().runAsync(action);
    }

    /**
     * @param remoteUserId
     *            if not null, then this can be a send or receive channel,
     *            otherwise it is a receive only channel
     */
    public RentaroChannel createChannel(final String channelId,
            final String userId, final String remoteUserId) {
        RentaroChannel result;
        // A null remoteUserId gives a receive-only channel; any non-null remoteUserId gives a
        // channel that can also send.
        if (remoteUserId == null) {
            result =
                    new RentaroReceiveOnlyChannel(appKey, authStore, msgs,
                            channelId, userId);
        } else {
            result =
                    new RentaroChannelAsync(appKey, authStore, msgs, channelId,
                            userId, remoteUserId);
        }
        return result;
    }

    /**
     * Always takes remoteUserId, unlike createChannel, so this never falls back to receive-only.
     */
    public RentaroSendOnlyChannel createSendOnlyChannel(final String channelId,
            final String userId, final String remoteUserId) {
        return new RentaroSendOnlyChannel(appKey, msgs, channelId, userId,
                authStore, remoteUserId);
    }

}
