package com.rentaro.alpha.gaming.sync;

/**
 * A base class describing a message used by the players of a synchronous
 * multiplayer game session to communicate with each other.
 */
public class GameMessage {

    public static final String PAYLOAD = "payload";

    public static final String TYPE = "type";

    protected final GameMessageType type;

    protected final String payload;

    /**
     * @param type a flag indicating the type of this message (whether it is a
     *        control message or a data message)
     * @param payload a message to be delivered to the other party
     */
    protected GameMessage(GameMessageType type, String payload) {
        this.type = type;
        this.payload = payload;
    }

    /**
     * @return A message to be delivered to the other party
     */
    public String getPayload() {
        return payload;
    }

    /**
     * @return A flag indicating the type of this message (whether it is a
     *         control message or a data message)
     */
    public GameMessageType getType() {
        return type;
    }

    /**
     * @return the wire form of this message: the name of the message type,
     *         a colon and the payload.
     */
    public String toWireFormat() {
        // The type prints as its enum name, e.g. "DATA:hello". parse relies on this prefix.
        return type + ":" + payload;
    }

    /**
     * Static factory method for parsing received messages and creating the
     * appropriate subclass
     * @param msg the wire form of the message
     * @return an new {@code GameMessage} object
     */
    public static GameMessage parse(String msg) {
        GameMessage result;
        // "DATA:" is 5 characters, so the payload is everything after it, colons included. Text
        // with no known prefix throws IllegalArgumentException, and a null msg throws
        // NullPointerException.
        if (msg.startsWith(GameMessageType.DATA + ":")) {
            result = new GameDataMessage(msg.substring(5));
        } else if (msg.startsWith(GameMessageType.CONTROL + ":")) {
            result = GameControlMessage.parseMsg(msg);
        } else {
            throw new IllegalArgumentException(msg);
        }
        return result;
    }
}
