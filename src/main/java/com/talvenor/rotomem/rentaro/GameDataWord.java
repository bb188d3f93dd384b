/*
 * Keeps the state of one three-round word match: three GameRound objects with alternating
 * creators, the turn id inherited from GameData, the final outcome and a tracker that collects the
 * local player's answers for the round being played. Data from the opponent enters through
 * process, and data for the opponent leaves through getGameStateMsg. Local play runs beginRound,
 * then tracker updates, then finalizeCurrentRound. The match ends with onLastRound or onResignGame
 * setting finalResults. Turn ids 1 to 3 select rounds 1 to 3, and turn 4 marks the finished game.
 */
package com.talvenor.rotomem.rentaro;

import com.rentaro.impl.json.JsonAdapter;
import com.rentaro.common.debug.MyPreconditions;
import com.rentaro.lobby.GameData;
import com.rentaro.lobby.GameLobby;
import com.rentaro.lobby.GameMode;
import com.rentaro.lobby.GameState;
import com.rentaro.lobby.LobbyGame;
import com.rentaro.lobby.chat.ChatMsg;
import com.rentaro.stats.Statistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GameDataWord extends GameData
{
    private static final String RESULTS_TRACKER = "resultsTracker";
    private static final String ROUNDS = "rounds";
    private static final String FINAL_RESULTS = "finalResults";

    /**
     * Shared adapter that toString uses to render the whole game as JSON.
     */
    public static final JsonAdapter<GameDataWord> JSON_ADAPTER = new GameDataWordAdapter();

    /**
     * Index i holds the round with id i + 1. getRound assumes exactly three entries.
     */
    final List<GameRound> rounds;
    /**
     * Stays null until onLastRound or onResignGame fills it, and hasFinalResults tests for that.
     */
    FinalResults finalResults;
    /**
     * Null until beginRound runs, so finalizeCurrentRound and any addResults call on the tracker
     * depend on beginRound having been called for the round.
     */
    ChallengeResultsTracker resultsTracker;

    /**
     * Builds a fresh match. The player given first in the reordered pair creates rounds 1 and 3,
     * and the other player creates round 2. For example, with isPlayerId1 false, player1Id "a" and
     * player2Id "b", "b" creates rounds 1 and 3 and "a" creates round 2.
     */
    public GameDataWord(boolean isPlayerId1, String player1Id, String player2Id)
    {
        super(isPlayerId1 ? 1 : 0);

        this.rounds = new ArrayList<GameRound>(3);
        final String p1Id, p2Id;

        if (isPlayerId1)
        {
            p1Id = player1Id;
            p2Id = player2Id;
        }
        else
        {
            p1Id = player2Id;
            p2Id = player1Id;
        }
        rounds.add(new GameRound(1, p1Id));
        rounds.add(new GameRound(2, p2Id));
        rounds.add(new GameRound(3, p1Id));

        resultsTracker = null;
    }

    /**
     * Rebuilds a game from stored parts. The given rounds list is kept as the same list object,
     * not copied.
     */
    GameDataWord(GameMode gameMode, int turnId, List<ChatMsg> chatMsgs, int unreadChatMsgCount,
        List<GameRound> rounds, ChallengeResultsTracker resultsTracker)
    {
        super(gameMode, turnId, chatMsgs, unreadChatMsgCount);

        this.rounds = rounds;
        this.resultsTracker = resultsTracker;

        /// ensure round ids are correct
        for (int i=0; i<rounds.size(); i++)
        {
            final GameRound r = rounds.get(i);
            final int expectedRoundId = i + 1;
            // Renumbers each round to match its position. For example, a second element that
            // carries id 3 is reset to id 2, so getRound and GameRound ids agree.
            if (r.getRoundId() != expectedRoundId)
            {
                r.setRoundId(expectedRoundId);
            }
        }
    }

    /**
     * Turn 0 is treated as round 1, and turn 4 (game over) as round 3. Any other turn outside 1 to
     * 3 fails the range check in getRound.
     */
    public final GameRound getCurrentRound() // 1 based
    {
        int turnId = this.turnId != 0 ? this.turnId : 1;
        if (turnId == 4)
        {
            turnId = 3;
        }

        return getRound(turnId);
    }

    public final GameRound getRound(int roundNumber) // 1 based
    {
        MyPreconditions.checkArgument(roundNumber > 0 && roundNumber <= 3);
        return rounds.get(roundNumber - 1);
    }


    /**
     * Returns true only when round details changed. Chat is not handled here. The completeness
     * checks are skipped when the message carries chat, because a chat-only update may lack
     * challenge and results. Messages whose turn is not ahead of the local turn change nothing and
     * return false. A message that is ahead by more than one turn fails the precondition.
     */
    public final boolean process(GameStateMsg msg, LobbyGame game) // did process update details or only chatTxt?
    {
        final int msgTurnId = msg.getTurnId(); // 1-based
        MyPreconditions.checkArgument(msgTurnId > 0 && msgTurnId <= 4);

        // ensure msg has complete data unless it carries chat msgs
        if (!msg.hasChatMsgs())
        {
            // first turn is ok for previous results to be null
            MyPreconditions.checkArgument(msgTurnId == 1 || msg.hasPreviousResults());
            // turn 4 should not have challenge or results except for chat msg update
            MyPreconditions.checkArgument(msgTurnId < 4 || !msg.hasChallenge() && !msg.hasResults());
            // turns 1, 2, and 3 should always have challenge AND results
            MyPreconditions.checkArgument(msgTurnId == 4 || msg.hasChallenge() && msg.hasResults());
        }

        boolean hasChange = false; // assume no update

        if (msgTurnId > turnId) // update details
        {
            MyPreconditions.checkArgument(msgTurnId == turnId + 1);

            if (msg.hasChallenge()) // incoming round results only set for turns 1, 2, & 3; not 4.
            {
                // The turn is advanced before getCurrentRound is read, so the incoming challenge
                // and results are written into the round for the new turn and not the one just
                // finished.
                nextTurnId(null);
                final GameRound round = getCurrentRound();
                final String userId = game.getRemoteUser().getId();
                // setChallenge requires the remote user to be that round's creator, so the
                // challenge is accepted only for a round the opponent owns.
                round.setChallenge(msg.getChallenge(), userId);
                round.setOpponentResults(msg.getResults());
                
                hasChange = true;
            }

            if (msg.hasPreviousResults())
            {
                // The opponent's score for the round before the message's turn arrives with this
                // message. For example, a turn-3 message fills round 2's opponent results.
                getRound(msgTurnId - 1).setOpponentResults(msg.getPreviousResults());
                hasChange = true;
            }
        }

        return hasChange;
    }

    public final void setNewChallengeByUser(WordChallenge challenge, String userId)
    {
        // A new challenge is refused only when the current round already has the local player's
        // results and the turn is 3 or later.
        MyPreconditions.checkArgument(!getCurrentRound().hasPlayerResults() || !isLastRound());

        getCurrentRound().setChallenge(challenge, userId);
    }

    /**
     * Each round starts with a fresh tracker, so answers from an earlier round never carry over.
     */
    public final void beginRound()
    {
        this.resultsTracker = new ChallengeResultsTracker();
    }


    /**
     * True on turn 3 and also on the end-of-game turn 4.
     */
    public final boolean isLastRound()
    {
        return turnId >= 3;
    }

    public final ChallengeResultsTracker getResultsTracker()
    {
        return resultsTracker;
    }

    /**
     * Builds the outgoing message. A resignation carries no challenge or results. On turn 3,
     * prevResults comes from round 2, and the challenge and results come from round 3. On turn 4,
     * only round 3's results are sent as prevResults. On turn 0, nothing is sent.
     */
    public final GameStateMsg getGameStateMsg()
    {
        // round results, or resignation, send to adversary
        final MsgType type;
        if (finalResults != null && finalResults.getOutcome() == FinalResults.Outcome.RESIGNED)
        {
            type = MsgType.RESIGN;
        }
        else
        {
            type = MsgType.ROUND;
        }

        ChallengeResults prevResults = null;
        WordChallenge challenge = null;
        ChallengeResults results = null;

        if (type == MsgType.ROUND)
        {
            if (turnId > 1)
            {
                prevResults = getRound(turnId - 1).getPlayerResults();
            }
            if (turnId > 0 && turnId <= 3) // avoid pulling out turn 4 round
            {
                // send challenge & challenge score
                GameRound round = getRound(turnId);
                challenge = round.getChallenge();
                results = round.getPlayerResults();
            }
        }

        // The creation time is what the receiver stores as the game's last update time.
        return new GameStateMsg(type, turnId, challenge, results, prevResults, chatMsgs,
            System.currentTimeMillis());
    }

    /**
     * Set results of current round and update the lobby's top score if beaten
     * @param lobby
     */
    public final GameRound finalizeCurrentRound(GameLobby lobby)
    {
        // The tracker is closed before its results are read and stored in the current round.
        resultsTracker.markCompleted();

        final ChallengeResults results = resultsTracker.get();
        final GameRound round = getCurrentRound();
        round.setPlayerResults(results);

        // The lobby top score is compared against the running total of every round played so far,
        // not just this round.
        final int totalScore = getPlayerTotal();
        final int prevTopScore = lobby.getPreviousTopScore();
        if (totalScore > prevTopScore)
        {
            lobby.updateTopScore(totalScore);
        }

        return round;
    }

    @Override
    public final void prepateToSwitchState(GameState state)
    {
    }

    public final boolean hasFinalResults()
    {
        return finalResults != null;
    }

    public final FinalResults getFinalResults()
    {
        return finalResults;
    }

    /**
     * The turn at which the resignation happened is recorded as the statistics property "turnId".
     */
    public final void onResignGame(String userId)
    {
        finalResults = FinalResults.createResignResults(userId);

        final Map<String, String> properties = new HashMap<String, String>();
        final String turnIdStr = String.valueOf(turnId);
        properties.put("turnId", turnIdStr);

        Statistics.getInstance().recordEvent(
            StatisticsEventsWord.OUTCOME_RESIGN, properties);
    }

    /**
     * Update final results and set turn id to the final turn
     */
    public final void onLastRound(String user1, String user2)
    {
        // user1 is scored with getPlayerTotal and user2 with getOpponentTotal. For example, player
        // 40 against adversary 55 makes user1 the loser, and 60 against 60 is a tie. After the
        // equality test, the <= behaves as <.
        final int playerScore = getPlayerTotal();
        final int adversaryScore = getOpponentTotal();

        if (playerScore == adversaryScore)
        {
            finalResults = FinalResults.createTieResults();
        }
        else
        {
            final String loserId;
            if (playerScore <= adversaryScore)
            {
                loserId = user1;
            }
            else
            {
                loserId = user2;
            }
            finalResults = FinalResults.createWinLossResults(loserId);
        }
        // Turn 4 marks the finished game. getCurrentRound and isLastRound still map it to round 3.
        turnId = 4;

        Statistics.getInstance().recordEvent(StatisticsEventsWord.OUTCOME_WIN_LOSS_TIE);
    }


    /**
     * Complete only from turn 3 on, when the current round holds both sides' results.
     */
    public final boolean isGameComplete()
    {
        final GameRound round = getCurrentRound();
        return isLastRound() && round.hasPlayerResults() && round.hasOpponentResults();
    }

    /**
     * Rounds without local results count as 0. For example, results of 30 and 25 with round 3
     * unplayed give 55.
     */
    public final int getPlayerTotal()
    {
        int result = 0;
        for (GameRound round : rounds)
        {
            final ChallengeResults res = round.getPlayerResults();
            if (res != null)
            {
                result += res.getTotalScore();
            }
        }

        return result;
    }


    /**
     * Mirrors getPlayerTotal over the opponent's results.
     */
    public final int getOpponentTotal()
    {
        int result = 0;
        for (GameRound round : rounds)
        {
            final ChallengeResults res = round.getOpponentResults();
            if (res != null)
            {
                result += res.getTotalScore();
            }
        }

        return result;
    }

    @Override
    public final String toString()
    {
        return JSON_ADAPTER.toJson(this);
    }




}
