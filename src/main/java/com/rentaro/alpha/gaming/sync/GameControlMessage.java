package com.rentaro.alpha.gaming.sync;

import com.rentaro.common.debug.MyPreconditions;

/**
 * Control message carrying the sender's joined, completed and exited flags. Each message holds the
 * full state, not a change to it.
 */
public final class GameControlMessage extends GameMessage {

    public static final String COMPLETED = "completed";

    public static final String EXITED = "exited";

    public static final String JOINED = "joined";

    private final boolean joined;

    private final boolean completed;

    private final boolean exited;

    /**
     * @param payload a message to be delivered to the other party
     * @param joined a flag indicating whether the player sending this message
     *           has joined the game session
     * @param completed a flag indicating whether the player sending this message
     *           has completed their contribution to the game session
     * @param exited a flag indicating whether the player sending this message
     *           has quit the game
     */
    public GameControlMessage(String payload, boolean joined, boolean completed, boolean exited) {
        super(GameMessageType.CONTROL, payload);
        this.joined = joined;
        this.completed = completed;
        this.exited = exited;
    }

    public final boolean isJoined() {
        return joined;
    }

    public final boolean isCompleted() {
        return completed;
    }

    public final boolean isExited() {
        return exited;
    }

    @Override
    public final String toWireFormat() {
        // The wire form looks like "CONTROL:T.F.F:payload". parseMsg reads the flags at fixed
        // offsets, so each flag must stay one character.
        StringBuilder sb = new StringBuilder();
        sb.append(type).append(":");
        sb.append(toWireFormat(joined)).append(".");
        sb.append(toWireFormat(completed)).append(".");
        sb.append(toWireFormat(exited));
        sb.append(":");
        // A null payload writes nothing here, so it parses back as "" rather than null.
        if (payload != null) {
            sb.append(payload);
        }
        return sb.toString();
    }

    private String toWireFormat(boolean f) {
        return f ? "T" : "F";
    }

    private static boolean toBoolean(String flag) {
        boolean result;
        if ("T".equals(flag)) {
            result = true;
        } else if ("F".equals(flag)) {
            result = false;
        } else {
            // Anything other than exactly "T" or "F", lowercase included, is rejected.
            throw new IllegalArgumentException(flag);
        }
        return result;
    }

    static GameMessage parseMsg(String msg) {
        MyPreconditions.checkArgument(msg
                .startsWith(GameMessageType.CONTROL + ":"));
        // "CONTROL:" is 8 characters, so 8..13 holds the five flag characters, such as "T.F.F".
        // The payload starts at 14, after the second colon. A shorter message throws
        // StringIndexOutOfBoundsException.
        String flags = msg.substring(8, 13);
        String[] flagParts = flags.split("\\.");
        return new GameControlMessage(msg.substring(14), toBoolean(flagParts[0]), toBoolean(flagParts[1]),
                toBoolean(flagParts[2]));
    }
}
