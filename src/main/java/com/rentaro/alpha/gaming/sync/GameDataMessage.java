package com.rentaro.alpha.gaming.sync;

/**
 * Message whose payload is delivered to the other player without interpretation.
 */
public final class GameDataMessage extends GameMessage {

    /**
     * @param payload a message to be delivered to the other party
     */
    public GameDataMessage(String payload) {
        super(GameMessageType.DATA, payload);
    }
}
