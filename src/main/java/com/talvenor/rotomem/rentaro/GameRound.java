/*
 * Holds one round of the match: the challenge, the id of the player who must create it, and the
 * scores of both sides. The creator is fixed at construction, and setChallenge accepts only that
 * id. GameDataWord fills the results, and getCoinsEarnedByPlayer pairs each result entry with the
 * challenge entry at the same index to price correct answers.
 */
package com.talvenor.rotomem.rentaro;

import com.talvenor.rotomem.qadb.Grade;
import com.rentaro.common.utils.MyStrings;
import com.rentaro.impl.json.JsonAdapter;
import com.rentaro.common.debug.MyPreconditions;

import java.util.List;

public class GameRound
{
    public static JsonAdapter<GameRound> JSON_ADAPTER = new GameRoundAdapter();


    /**
     * GameDataWord's restoring constructor may overwrite this id so that it matches the round's
     * list position.
     */
    private int roundId; // each has a 1, 2, or 3 id
    WordChallenge challenge;
    /**
     * Must be non-null for setChallenge, which calls equals on it.
     */
    final String creatorId;
    ChallengeResults playerResults;
    ChallengeResults opponentResults;


    public GameRound(int roundId, String playerId)
    {
        this(roundId, null, playerId, null, null);
    }

    GameRound(int roundId, WordChallenge challenge, String playerId,
                      ChallengeResults playerResults, ChallengeResults adversaryResults)
    {
        this.roundId = roundId;
        this.challenge = challenge;
        this.creatorId = playerId;
        this.playerResults = playerResults;
        this.opponentResults = adversaryResults;
    }

    public int getRoundId()
    {
        return roundId;
    }
    
    public void setRoundId(int overrideId)
    {
        this.roundId = overrideId;
    }

    public boolean hasChallenge()
    {
        return challenge != null;
    }

    public WordChallenge getChallenge()
    {
        return challenge;
    }

    public boolean isRoundCreator(String playerId)
    {
        return MyStrings.equals(playerId, creatorId);
    }

    public void setChallenge(WordChallenge challenge, String creatorId)
    {
        // Fails the precondition unless the caller passes this round's creator id.
        MyPreconditions.checkArgument(this.creatorId.equals(creatorId));

        this.challenge = challenge;
    }

    /**
     * Needs both playerResults and challenge to be set, and the challenge must have at least as
     * many entries as there are results. Only CORRECT grades earn coins, and each hint costs 5,
     * with the total never going below 0. For example, 20 coins offered with 2 hints gives 10, and
     * with 5 hints gives 0.
     */
    public int getCoinsEarnedByPlayer()
    {
        final List<ChallengeEntryResults> ents = playerResults.getEntries();

        int coinsEarned = 0;

        for (int i=0; i<ents.size(); i++)
        {
            final ChallengeEntry entry = challenge.getEntries().get(i);
            final ChallengeEntryResults results = ents.get(i);
            final int coins;
            switch (results.getGrade())
            {
                case CORRECT:
                    // each hint taken costs 5 coins
                    coins = Math.max(0, entry.getCoinsOffered() - results.getNumHintsTaken() * 5);
                    break;
                default:
                    coins = 0;
                    break;
            }
            coinsEarned += coins;
        }

        return coinsEarned;
    }


    public boolean hasPlayerResults()
    {
        return playerResults != null;
    }

    public ChallengeResults getPlayerResults()
    {
        return playerResults;
    }

    /**
     * Gives 0 when the round has no local results yet.
     */
    public int getPlayerTotal()
    {
        int result;
        if (hasPlayerResults())
        {
            result = playerResults.getTotalScore();
        }
        else
        {
            result = 0;
        }
        return result;
    }

    /**
     * Gives 0 when the opponent has not reported yet.
     */
    public int getOpponentTotal()
    {
        int result;
        if (hasOpponentResults())
        {
            result = opponentResults.getTotalScore();
        }
        else
        {
            result = 0;
        }
        return result;
    }


    public void setPlayerResults(ChallengeResults results)
    {
        this.playerResults = results;
    }

    public boolean hasOpponentResults()
    {
        return opponentResults != null;
    }

    public ChallengeResults getOpponentResults()
    {
        return opponentResults;
    }

    public void setOpponentResults(ChallengeResults opponentResults)
    {
        this.opponentResults = opponentResults;
    }

    /**
     * Same pair of checks that GameDataWord.isGameComplete applies to the current round.
     */
    public boolean isComplete()
    {
        return hasPlayerResults() && hasOpponentResults();
    }


    @Override
    public String toString()
    {
        return JSON_ADAPTER.toJson(this);
    }
}
