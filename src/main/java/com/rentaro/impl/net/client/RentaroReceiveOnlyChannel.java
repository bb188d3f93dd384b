/*
 * Channel that only receives. It owns a MsgQueue built for its app key, user, channel and
 * MsgDepot, and availability, receiving, the consumed sequence number, queue additions and
 * persistence all delegate to that queue. Sending throws UnsupportedOperationException.
 */
package com.rentaro.impl.net.client;

import com.rentaro.api.ActionCallback;
import com.rentaro.impl.utils.polling.PollingParams;
import com.rentaro.msg.Msg;
import com.rentaro.msg.RentaroChannel;
import com.rentaro.user.AuthStore;

public class RentaroReceiveOnlyChannel extends RentaroChannel {

    protected final String appKey;

    protected final MsgQueue msgQueue;

    /**
     * The same depot is handed to the queue and is also used for posting by the sending subclass.
     */
    protected final MsgDepot msgs;

    public RentaroReceiveOnlyChannel(String appKey, AuthStore authStore,
            MsgDepot msgs, String channelId, String userId) {
        super(channelId, userId, authStore);
        this.appKey = appKey;
        this.msgs = msgs;
        // this.userId and this.channelId are the values already set by the RentaroChannel
        // constructor.
        this.msgQueue = new MsgQueue(appKey, this.userId, authStore, this.channelId, msgs);
    }

    @Override
    public boolean available() {
        return msgQueue.available();
    }

    @Override
    public void send(String payload) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void receive(final ActionCallback<Msg> cb) {
        // Wraps cb so callers may pass null: the queue always gets a non-null callback, and
        // results and failures are forwarded only when cb is set.
        msgQueue.next(new ActionCallback<Msg>() {

            @Override
            public void onSuccess(Msg result) {
                if (cb != null)
                    cb.onSuccess(result);
            }

            @Override
            public void onFailure(String reason, Throwable failure) {
                if (cb != null)
                    cb.onFailure(reason, failure);
            }

        });
    }

    String receiveSync(PollingParams pollingParams) {
        // Takes the next msg from the queue without a callback and returns only its payload, or
        // null when next() gives null.
        Msg msg = msgQueue.next();
        return msg == null ? null : msg.getPayload();
    }

    public long getLastSequenceNumberConsumed() {
        return msgQueue.getLastSequenceNumberConsumed();
    }

    public void addToMsgQueue(Msg msg) {
        msgQueue.addToQueue(msg);
    }

    @Override
    public void persist() {
        // let the msgQueue persist itself
        msgQueue.persist();
    }
}
