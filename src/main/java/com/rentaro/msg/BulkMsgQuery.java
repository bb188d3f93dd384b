/*
 * Serializable query for several channels at once: a fixed query name, the receiver's user id, and
 * a map from channel id to the last sequence number consumed on that channel. The public constants
 * are the field names that toString prints.
 */
package com.rentaro.msg;

import java.io.Serializable;
import java.util.Map;

public class BulkMsgQuery implements Serializable {

    public static final String QUERY_NAME = "queryName";

    public static final String RECEIVER_ID = "receiverId";

    public static final String CHANNELS = "channels";

    private static final long serialVersionUID = -1519669969346725462L;

    /**
     * An instance field rather than a static, so it is serialized with every query.
     */
    private final String queryName = "bulk_msg_query";

    private final String receiverId;
    /**
     * Stored by reference, so later changes to the caller's map show up in this query.
     */
    private final Map<String, Long> channels;

    public BulkMsgQuery(final String receiverId, final Map<String, Long> channels) {
        this.receiverId = receiverId;
        this.channels = channels;
    }

    @SuppressWarnings("unused")
    private BulkMsgQuery() {
        this(null, null);
    }

    public String getQueryName() {
        return this.queryName;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public Map<String, Long> getChannels() {
        return channels;
    }

    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder();
        result.append("[");
        result.append(QUERY_NAME).append("=").append(queryName);
        result.append(", ").append(RECEIVER_ID).append("=").append(receiverId);
        result.append(", ").append(CHANNELS).append("=").append(channels);
        result.append("]");
        return result.toString();
    }

}
