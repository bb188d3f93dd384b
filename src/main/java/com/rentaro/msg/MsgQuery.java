/*
 * Serializable query for a single channel: the receiver's user id, the channel id and the last
 * sequence number already seen, under the fixed query name "msg_query". It is the one-channel
 * counterpart of BulkMsgQuery, which carries a map of such numbers.
 */
package com.rentaro.msg;

import java.io.Serializable;

public class MsgQuery implements Serializable {

    public static final String QUERY_NAME = "queryName";

    public static final String RECEIVER_ID = "receiverId";

    public static final String CHANNEL_ID = "channelId";

    public static final String LAST_SEQUENCE_NUMBER =
            "lastSequenceNumber";

    private static final long serialVersionUID = -7618352906092775553L;

    /**
     * An instance field rather than a static, so it is serialized with each query.
     */
    private final String queryName = "msg_query";

    private final String receiverId;
    private final String channelId;

    /**
     * Final, so it is fixed at construction; the no-argument path sets it to -1, the same value
     * Msg uses for a sequence number that was never set.
     */
    private final long lastSequenceNumber;

    public MsgQuery(final String receiverId, final String channelId,
            final long lastSequenceNumber) {
        this.receiverId = receiverId;
        this.channelId = channelId;
        this.lastSequenceNumber = lastSequenceNumber;
    }

    @SuppressWarnings("unused")
    private MsgQuery() {
        this(null, null, -1L);
    }

    public String getQueryName() {
        return this.queryName;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public String getChannelId() {
        return channelId;
    }

    public long getLastSequenceNumber() {
        return lastSequenceNumber;
    }

    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder();
        result.append("[");
        result.append(QUERY_NAME).append("=").append(queryName);
        result.append(", ").append(RECEIVER_ID).append("=").append(receiverId);
        result.append(", ").append(CHANNEL_ID).append("=").append(channelId);
        result.append(", ").append(LAST_SEQUENCE_NUMBER).append("=")
                .append(lastSequenceNumber);
        result.append("]");
        return result.toString();
    }

}
