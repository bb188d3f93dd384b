/*
 * Immutable message exchanged between the two players: its type, the sender's turn, the challenge
 * and results for that turn, the sender's results for the previous turn, pending chat messages and
 * a send time. GameDataWord.getGameStateMsg builds it. The state machine converts it to and from
 * JSON with JSON_ADAPTER. GameDataWord.process uses the has methods to validate it. The chat list
 * is stored as given.
 */
package com.talvenor.rotomem.rentaro;

import com.rentaro.impl.json.JsonAdapter;
import com.rentaro.lobby.chat.ChatMsg;

import java.util.List;

public final class GameStateMsg
{
    private static final String TYPE = "type";
    private static final String TURN_ID = "turnId";
    private static final String CHALLENGE = "challenge";
    private static final String RESULTS = "results";
    private static final String PREVIOUS_RESULTS = "previousResults";
    private static final String CHAT_MSGS = "chatMsgs";
    private static final String CREATION_TIME = "creationTime";

    public static final JsonAdapter<GameStateMsg> JSON_ADAPTER = new GameStateMsgAdapter();



    /**
     * RESIGN when the sender has resigned, otherwise ROUND.
     */
    final MsgType msgType;
    /**
     * The receiver accepts only values from 1 to 4.
     */
    final int turnId;
    final WordChallenge challenge;
    final ChallengeResults results;
    /**
     * The sender's score for the round before turnId, which the receiver stores as opponent
     * results for that round.
     */
    final ChallengeResults previousResults;
    final List<ChatMsg> chatMsgs;
    /**
     * The sender's clock at creation. The receiver uses it as the game's last update time.
     */
    final long creationTime;

    public GameStateMsg(MsgType msgType, int turnId,
                        WordChallenge challenge, ChallengeResults results, ChallengeResults previousResults,
                        List<ChatMsg> chatMsgs, long creationTime)
    {
        this.msgType = msgType;
        this.turnId = turnId;
        this.challenge = challenge;
        this.results = results;
        this.previousResults = previousResults;
        this.chatMsgs = chatMsgs;
        this.creationTime = creationTime;
    }

    public final MsgType getMsgType()
    {
        return msgType;
    }
    public final int getTurnId()
    {
        return turnId;
    }

    public final boolean hasChallenge()
    {
        return challenge != null;
    }
    public final WordChallenge getChallenge()
    {
        return challenge;
    }
    public final boolean hasResults()
    {
        return results != null;
    }
    public final ChallengeResults getResults()
    {
        return results;
    }
    public final boolean hasPreviousResults()
    {
        return previousResults != null;
    }
    public final ChallengeResults getPreviousResults()
    {
        return previousResults;
    }

    /**
     * An empty list counts as no chat, so the receiver applies its full completeness checks.
     */
    public final boolean hasChatMsgs()
    {
        return chatMsgs != null && chatMsgs.size() > 0;
    }
    public final Iterable<ChatMsg> getChatMsgs()
    {
        return chatMsgs;
    }
    public final long getCreationTime()
    {
        return creationTime;
    }



    @Override
    public final String toString()
    {
        return JSON_ADAPTER.toJson(this);
    }
}
