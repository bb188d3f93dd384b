/*
 * Serializable message with a receiver, channel, sender and payload fixed at construction, plus a
 * sequence number that can be set later. deepCopy builds a new instance that carries all five
 * values; the strings themselves are shared, which is harmless because strings are immutable.
 */
package com.rentaro.msg;

import java.io.Serializable;

public class Msg implements Serializable {

    public static final String RECEIVER_ID = "receiverId";

    public static final String SENDER_ID = "senderId";

    public static final String PAYLOAD = "payload";

    public static final String CHANNEL_ID = "channelId";

    public static final String SEQ = "seq";

    private static final long serialVersionUID = -8747592502731876975L;

    private final String receiverId;

    private final String channelId;

    private final String senderId;

    private final String payload;

    /**
     * Not final, so setSequenceNumber can assign it after construction. It stays -1 until that
     * happens.
     */
    private long seq;

    @SuppressWarnings("unused")
    private Msg() {
        this(null, null, null, null);
    }

    public Msg(final String receiverId, final String channelId,
            final String senderId, final String payload) {
        this.receiverId = receiverId;
        this.channelId = channelId;
        this.senderId = senderId;
        this.payload = payload;
        this.seq = -1L;
    }

    public Msg deepCopy() {
        final Msg result = new Msg(this.receiverId, this.channelId,
                this.senderId, this.payload);
        // The constructor always resets seq to -1, so without this line a copy would lose its
        // sequence number.
        result.seq = this.seq;
        return result;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getPayload() {
        return payload;
    }

    public long getSequenceNumber() {
        return seq;
    }

    public void setSequenceNumber(final long seq) {
        this.seq = seq;
    }

    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder();
        result.append("[");
        result.append(RECEIVER_ID).append("=").append(receiverId);
        result.append(", ").append(CHANNEL_ID).append("=").append(channelId);
        result.append(", ").append(SENDER_ID).append("=").append(senderId);
        result.append(", ").append(PAYLOAD).append("=").append(payload);
        result.append(", ").append(SEQ).append("=").append(seq);
        result.append("]");
        return result.toString();
    }

}
