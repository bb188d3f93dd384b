/*
 * Fetches pending messages for a list of receive-only channels in one server query and hands each
 * one to a per-message callback. run maps each channel id to its last consumed sequence number and
 * wraps that map with the user's id in a BulkMsgQuery. It then passes the query, a web context
 * carrying the user's auth token, and the list callback to MsgDepot.query. The list callback,
 * built once in the constructor, puts each returned message on its channel's queue and then drains
 * every channel through receive. With a null or empty channel list, no query is made and the
 * action ends through onTermination.
 */
package com.rentaro.msg;

import com.rentaro.api.ActionCallback;
import com.rentaro.api.AsyncAction;
import com.rentaro.impl.net.WebContext;
import com.rentaro.impl.net.client.MsgDepot;
import com.rentaro.impl.net.client.RentaroReceiveOnlyChannel;
import com.rentaro.impl.net.client.TypedKeysRentaro;
import com.rentaro.user.AuthStore;
import com.rentaro.user.RentaroUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AsyncActionBulkMsgQuery extends
        AsyncAction<List<Msg>> {

    private final MsgDepot msgs;

    private final RentaroUser user;

    private final AuthStore authStore;

    private final List<RentaroChannel> channels;

    protected AsyncActionBulkMsgQuery(final String appKey,
            final AuthStore authStore, final MsgDepot msgs,
            final ActionCallback<Msg> callback, final RentaroUser user,
            final List<RentaroChannel> channels) {
        // createListCallback must be static because it runs inside the super call, before any
        // field of this instance is assigned.
        super(appKey, createListCallback(channels, callback));
        this.msgs = msgs;
        this.user = user;
        this.authStore = authStore;
        this.channels = channels;
    }

    /**
     * Every channel must be a RentaroReceiveOnlyChannel, or the cast throws ClassCastException. The
     * id-to-channel map is built once, here, so channels added to the list afterwards are not
     * routed.
     */
    private static ActionCallback<List<Msg>> createListCallback(
            final List<RentaroChannel> channels,
            final ActionCallback<Msg> callback) {
        final Map<String, RentaroReceiveOnlyChannel> channelMap =
                new HashMap<String, RentaroReceiveOnlyChannel>();
        for (final RentaroChannel channel : channels) {
            final RentaroReceiveOnlyChannel receiveOnlyChannel =
                    (RentaroReceiveOnlyChannel) channel;
            // If two channels share an id, the later one replaces the earlier, so the earlier
            // never has messages queued or drained.
            channelMap.put(receiveOnlyChannel.getChannelId(),
                    receiveOnlyChannel);
        }
        return new ActionCallback<List<Msg>>() {

            @Override
            public final void onSuccess(final List<Msg> result) {
                // A null result queues nothing, and the per-message callback never fires.
                if (result != null) {
                    for (final Msg msg : result) {
                        final String chId = msg.getChannelId();
                        // The lookup relies on every returned channel id being one of the queried
                        // channels.
                        final RentaroReceiveOnlyChannel ch = channelMap.get(chId);
                        ch.addToMsgQueue(msg);
                    }
                    // All messages are queued before any channel is drained, so delivery is
                    // grouped by channel in map order, not in the server's order.
                    for (final RentaroReceiveOnlyChannel ch : channelMap.values()) {
                        while (ch.available()) {
                            ch.receive(callback);
                        }
                    }
                }
            }

        };
    }

    @Override
    public final void run() {
        super.run();
        // The null check is needed because the constructor accepts the list unchecked.
        if (channels != null && !channels.isEmpty()) {
            final String receiverId = user.getId();
            final BulkMsgQuery QUERY = new BulkMsgQuery(receiverId,
                    createChannelSeqNumberMap());
            final WebContext webContext = TypedKeysRentaro.newWebContext(appKey,
                    receiverId, authStore.getAuthToken(receiverId));
            msgs.query(QUERY, webContext, getCallback());
        } else {
            // Ends the action without contacting the server.
            onTermination(null, null);
        }
    }

    /**
     * Each value is the channel's last consumed sequence number, for example {"c1"=41, "c2"=7}.
     * The same cast rule as createListCallback applies, and a duplicate id keeps the later
     * channel's number.
     */
    private Map<String, Long> createChannelSeqNumberMap() {
        final Map<String, Long> channelSeqNumberMap = new HashMap<String, Long>();
        for (final RentaroChannel channel : channels) {
            final RentaroReceiveOnlyChannel ch = (RentaroReceiveOnlyChannel) channel;
            channelSeqNumberMap.put(ch.getChannelId(),
                    ch.getLastSequenceNumberConsumed());
        }
        return channelSeqNumberMap;
    }

}
