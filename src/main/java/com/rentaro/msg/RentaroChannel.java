/*
 * Abstract base for a message channel that holds the channel id, the owning user's id and the auth
 * store. Subclasses decide how to receive, send, test for queued messages and persist.
 */
package com.rentaro.msg;

import com.rentaro.api.ActionCallback;
import com.rentaro.user.AuthStore;

public abstract class RentaroChannel {

    protected final AuthStore authStore;

    protected final String channelId;

    protected final String userId;

    public RentaroChannel(final String channelId, final String userId,
            final AuthStore authStore) {
        this.authStore = authStore;
        this.channelId = channelId;
        this.userId = userId;
    }

    public abstract void receive(final ActionCallback<Msg> callback);

    public abstract void send(final String message);

    /**
     * AsyncActionBulkMsgQuery calls receive in a loop while this returns true, so it must turn
     * false once the queue is drained.
     */
    public abstract boolean available();

    public abstract void persist();

    public String getChannelId() {
        return channelId;
    }

}
