package com.rentaro.alpha.gaming.sync;

import com.rentaro.impl.net.RentaroChannelBase;
import com.rentaro.impl.utils.GreazeStrings;
import com.rentaro.impl.utils.polling.Poll;
import com.rentaro.impl.utils.polling.Poller;
import com.rentaro.impl.utils.polling.PollingParams;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A descriptor of a synchronous multiplayer RentaroAlpha 
 * game session. A session is finite and consists of a 
 * number of rounds.
 * <br/>
 * A game channel is created for the purpose of exchanging 
 * messages with a remote user. Messages received via the 
 * game are either data messages or control messages. The 
 * game state changes as a result of the exchange of control 
 * messages between the two parties. The state of the game is 
 * tracked in this object.
 */
public class SyncGameSession extends GameSession {

    /** The game request that the opponent sent to set up the current round */
    private String opponentGameSetupMessage;

    /** The game request that the player sent to set up the current round */
    private String playerGameSetupMessage;

    /** A serialized representation of the profile of the other party */
    private String opponentProfile;

    /** A serialized representation of the profile of the current player */
    private String playerProfile;

    /** If the remote side has joined the current game */
    boolean opponentJoined;

    /** If the local side has joined the current game */
    private boolean playerJoined;

    /** If the remote side has completed the current round */
    boolean opponentCompleted;

    /** If the local side has completed the current round */
    private boolean playerCompleted;

    /** If the remote side wants to quit the game or has left */
    boolean opponentExited;

    /** If the local side wants to quit the game or has left */
    private boolean playerExited;

    /**
     * Data messages that arrived while joinGame or publishResults waited; receive returns them
     * first
     */
    private final Queue<String> pendingData = new LinkedList<String>();

    /**
     * Resets a game descriptor. This method is intended be invoked at the
     * beginning of each session.
     */
    public void reset() {
        // Leaves round and the game channel untouched. The profiles are cleared only here, not on
        // advanceRound.
        opponentProfile = null;
        playerProfile = null;
        opponentJoined = false;
        playerJoined = false;
        opponentCompleted = false;
        playerCompleted = false;
        opponentExited = false;
        playerExited = false;
        opponentGameSetupMessage = null;
        playerGameSetupMessage = null;
    }

    /**
     * Starts the next round in the session. This method clears the game
     * descriptor.
     */
    @Override
    public void advanceRound() {
        // The superclass bumps the round and drops the channel. The profiles survive into the next
        // round.
        super.advanceRound();
        opponentGameSetupMessage = null;
        opponentJoined = false;
        playerJoined = false;
        opponentCompleted = false;
        playerCompleted = false;
        opponentExited = false;
        playerExited = false;
        opponentGameSetupMessage = null;
        playerGameSetupMessage = null;
        pendingData.clear();
    }

    /**
     * Sets the invite message used by the player to invite the opponent into
     * the game.
     * @param gsm a string containing a request / invite to join the game rentaro
     */
    public void setPlayerGameSetupMessage(String gsm) {
        this.playerGameSetupMessage = gsm;
    }

    /** @return the last request submitted by the current player in the session */
    public String getPlayerGameSetupMessage() {
        return playerGameSetupMessage;
    }

    /** @return the last request submitted by the opponent in the session */
    public String getOpponentGameSetupMessage() {
        return opponentGameSetupMessage;
    }

    /** @return A serialized representation of the current player's profile */
    public String getPlayerProfile() {
        return playerProfile;
    }

    /**
     * @return A serialized representation of the profile of the remote party in
     *         the session
     */
    public String getOpponentProfile() {
        return opponentProfile;
    }

    /** @return If the current player has joined the current game session */
    public boolean isPlayerJoined() {
        return playerJoined;
    }

    /** @param state If the current player has joined the current game session */
    public void setPlayerJoined(boolean state) {
        playerJoined = state;
    }

    /**
     * @return If the second-person is ready to participate in the current
     *         session
     */
    public boolean isOpponentJoined() {
        return opponentJoined;
    }

    /**
     * @param state If the second-person is ready to participate in the current
     *        session
     */
    public void setOpponentJoined(boolean state) {
        this.opponentJoined = state;
    }

    /** @return If the current player has completed the current game session */
    public boolean isPlayerCompleted() {
        return playerCompleted;
    }

    /**
     * @return If the second-person has completed participating in the current
     *         session
     */
    public boolean isOpponentCompleted() {
        return opponentCompleted;
    }

    /** @return If the current player has exited the session */
    public boolean isPlayerExited() {
        return playerExited;
    }

    /** @return If the second-person has exited the session */
    public boolean isOpponentExited() {
        return opponentExited;
    }

    /** @param profile A serialized representation of the current player */
    public void setPlayerProfile(String profile) {
        this.playerProfile = profile;
    }

    /**
     * @param profile A serialized representation of the profile of the remote
     *        party in the session
     */
    public void setOpponentProfile(String profile) {
        this.opponentProfile = profile;
    }

    /** @param state If the current player has completed the current session */
    public void setPlayerCompleted(boolean state) {
        playerCompleted = state;
    }

    /**
     * @param state If the second-person has completed participating in the
     *        current session
     */
    public void setOpponentCompleted(boolean state) {
        opponentCompleted = state;
    }

    /** @param state If the current player has exited the session */
    public void setPlayerExited(boolean state) {
        this.playerExited = state;
    }

    /** @param state If the second-person has exited the session */
    public void setOpponentExited(boolean state) {
        opponentExited = state;
    }

    /**
     * @return If both the current player and the opponent have completed their
     *         participation in the current game.
     */
    public boolean isCurrentGameComplete() {
        return playerCompleted && opponentCompleted;
    }

    /**
     * Sends a message to from one party to another
     * @param msg a string containing a message to send
     */
    public void send(String msg) {
        GameMessage gmsg = new GameDataMessage(msg);
        // Requires a channel. After advanceRound, game is null until setGame is called again.
        game.send(gmsg.toWireFormat());
    }

    /** Sends the player's state and setup message to the opponent */
    private void sendGsm() {
        // Sends a snapshot of all local flags plus the setup message. The receiver replaces its
        // whole view of this side with it, so set the flags before calling.
        GameControlMessage gmsg = new GameControlMessage(playerGameSetupMessage, playerJoined, playerCompleted,
                playerExited);
        game.send(gmsg.toWireFormat());
    }

    /**
     * Similar to the {@link com.rentaro.msg.RentaroChannel#available()} method.
     * @return Similar to the {@link com.rentaro.msg.RentaroChannel#available()} method
     */
    public boolean available() {
        return !pendingData.isEmpty() || game.available();
    }

    /**
     * @return the text of the first data message received from the current
     *         game. If not message has been received, returns immediately.
     */
    public String receive() {
        return receive(0);
    }

    /**
     * @param maxWaitMs maximum wait for a message to arrive
     * @return the text of the first data message received from the current
     *         game. If not message has been received when
     *         {@code maxWaitMs} is reached, returns {@code null}.
     */
    public String receive(long maxWaitMs) {
        return receive(new PollingParams(maxWaitMs));
    }

    /**
     * Polls the channel until a message matching the criterion appears or
     * the poller is stopped.
     * @param params a descriptor of the parameters for the poller
     * @return the text of the first data message received from the current
     *         game matching the criterion, or null
     */
    public String receive(PollingParams params) {
        // Stops on the first non-null result. Control messages yield null, so they are applied and
        // polling goes on. An empty string ends the poll.
        if (!pendingData.isEmpty()) {
            return pendingData.poll();
        }
        return new Poller<String>(params, null, new Poll<String>() {
            @Override
            public String poll(int i) {
                return receiveOne();
            }

            @Override
            public boolean isCriterionMet(String result) {
                return result != null;
            }
        }).call();
    }

    /**
     * For message received (if any), parses the metadata and returns the
     * payload. If the received text is empty, it is returned as is; if the
     * received message was a control message, returns null.
     * @return the payload from the data message received from the current
     *         session, or null if none
     */
    final String receiveOne() {
        // The cast requires the channel to be a RentaroChannelBase, otherwise ClassCastException.
        String msg = ((RentaroChannelBase) game).receiveSync(PollingParams.NO_RETRIES);
        String result;
        // null (nothing arrived) and "" are passed through without parsing.
        if (GreazeStrings.isEmpty(msg)) {
            result = msg;
        } else {
            GameMessage gmsg = GameMessage.parse(msg);
            switch (gmsg.getType()) {
                case CONTROL:
                    // Control messages only update the opponent state and are never returned to
                    // receive callers.
                    apply((GameControlMessage) gmsg);
                    result = null;
                    break;
                case DATA:
                    result = gmsg.getPayload();
                    break;
                default:
                    // Unreachable while GameMessageType has only these two values.
                    throw new AssertionError();
            }
        }
        return result;
    }

    /**
     * Keeps a data payload that a wait for control messages received, so receive returns it. The
     * result is never null, as the poller checks a wait's criterion only on a non-null result.
     */
    private String keepData(String payload) {
        if (!GreazeStrings.isEmpty(payload)) {
            pendingData.add(payload);
        }
        return "";
    }

    /**
     * Modifies the state of this descriptor according to the received control
     * message.
     * @param gmsg a message received from the opponent
     */
    private void apply(GameControlMessage gmsg) {
        // Every opponent flag is overwritten, so a later message with joined false undoes an
        // earlier join.
        opponentJoined = gmsg.isJoined();
        opponentCompleted = gmsg.isCompleted();
        opponentExited = gmsg.isExited();
        opponentGameSetupMessage = gmsg.getPayload();
    }

    /**
     * Joins a rentaro over the network and waits until the other party has
     * joined as well.
     * @param gsm a serialized request message in any format
     * @param timeoutMsec maximum wait until the other party joins this rentaro.
     *        Please note that the other party may never decide to join.
     */
    public void joinGame(final String gsm, long timeoutMsec) {
        joinGame(gsm, new PollingParams(timeoutMsec));
    }

    /**
     * Joins a rentaro over the network and waits until the other party has
     * joined as well.
     * @param gsm a serialized request message in any format
     * @param params parameters of the poller being used
     */
    public void joinGame(final String gsm, PollingParams params) {
        // sendGsm reads these fields, so they must be set first.
        setPlayerGameSetupMessage(gsm);
        setPlayerJoined(true);
        sendGsm();
        // Data messages arriving during this wait are kept for receive.
        new Poller<String>(params, null, new Poll<String>() {
            @Override
            public String poll(int attempt) {
                return keepData(receiveOne());
            }

            @Override
            public boolean isCriterionMet(String result) {
                // Only the opponent's join ends the wait. The method returns nothing, so callers
                // check isOpponentJoined() to learn the outcome.
                return opponentJoined;
            }
        }).call();
    }

    /**
     * Notifies the other party that the player is done participating in the
     * rentaro. This method assumes that the game data has already been sent over
     * the channel and does not send it separately.
     * @param responseTimeMsec the maximum wait for the opponent to complete or
     *        exit the game.
     */
    public void publishResults(long responseTimeMsec) {
        publishResults(new PollingParams(responseTimeMsec));
    }

    /**
     * Notifies the other party that the player is done participating in the
     * rentaro. This method assumes that the game data has already been sent over
     * the channel and does not send it separately.
     * @param params parameters of the poller being used
     */
    public void publishResults(PollingParams params) {
        setPlayerCompleted(true);
        sendGsm();
        new Poller<String>(params, null, new Poll<String>() {
            @Override
            public String poll(int attempt) {
                return keepData(receiveOne());
            }

            @Override
            public boolean isCriterionMet(String result) {
                // An exit also ends the wait, so an opponent who left does not hold it open. A
                // completion applied earlier in the round already satisfies this.
                return opponentCompleted || opponentExited;
            }
        }).call();
    }

    /**
     * Leaves a rentaro over the network, notifying the other party that the
     * player has exited.
     */
    public void quitGame() {
        // Does not wait for a reply. The message still carries the current joined and completed
        // flags.
        playerExited = true;
        sendGsm();
    }
}
