package com.rentaro.alpha.gaming.sync;

/**
 * An enum used to distinguish among types of messages used by the players to
 * communicate with each other during a synchronous multiplayer game session.
 * Control messages contain requests and data that are interpreted by the
 * library in order to coordinate the session.
 * Data messages contain messages to be delivered to the other player without
 * interpretation by the library.
 */
enum GameMessageType {
    /**
     * These names are part of the wire format and fix the substring offsets in parsing, so
     * renaming either breaks parse.
     */
    DATA, CONTROL;
}
