package com.rentaro.alpha.gaming.sync;

import com.rentaro.msg.RentaroChannel;
import com.rentaro.user.RentaroUser;

/**
 * A descriptor of a synchronous multiplayer RentaroAlpha game session. A session
 * is finite and consists of a number of rounds.
 */
public class GameSession {

    /** The currently active game */
    protected RentaroChannel game;

    /** The other party in the RentaroAlpha session */
    protected RentaroUser opponent;

    /** The current player in the RentaroAlpha session */
    protected RentaroUser player;

    /** The serial of the current round (starts with 0 by convention) */
    protected int round;

    /**
     * Starts the next round in the session. This method clears the game
     * descriptor.
     */
    public void advanceRound() {
        // round is 0 until the first call here, the only place it changes. Clearing game means
        // setGame must be called before anything is sent in the new round.
        round++;
        game = null;
    }

    /** @return The serial of the current round */
    public int getRound() {
        return round;
    }

    /** @return true iff this session has a player */
    public boolean hasPlayer() {
        return this.player != null;
    }

    /** @return The current player */
    public RentaroUser getPlayer() {
        return this.player;
    }

    /**
     * Populates this object with its the local player
     * @param player The current player
     */
    public void setPlayer(RentaroUser player) {
        this.player = player;
    }

    /**
     * Populates this object with the remote opponent
     * @param opponent The other party in the RentaroAlpha session
     */
    public void setOpponent(RentaroUser opponent) {
        this.opponent = opponent;
    }

    /** @return true iff this session has an opponent with a specified user id */
    public boolean hasOpponent() {
        // An opponent object whose id is null does not count as present.
        return this.opponent != null && this.opponent.getId() != null;
    }

    /** @return The other party in the RentaroAlpha session */
    public RentaroUser getOpponent() {
        return opponent;
    }

    /** @return The currently active game */
    public RentaroChannel getGame() {
        return game;
    }

    /**
     * Populates this object with the current RentaroAlpha game channel
     * @param game The currently active game
     */
    public void setGame(RentaroChannel game) {
        this.game = game;
    }
}
