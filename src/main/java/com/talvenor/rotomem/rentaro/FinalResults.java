/*
 * Describes how a match ended: a win or loss with the losing player's id, a tie with no id, or a
 * resignation with the resigning player's id. Static factories build each case and record the
 * creation time. getOutcomeMessage then phrases the outcome from the viewing user's side.
 */
package com.talvenor.rotomem.rentaro;

import com.rentaro.impl.json.JsonAdapter;
import com.rentaro.common.debug.MyPreconditions;

public final class FinalResults {

    private static final String OUTCOME = "outcome";
    private static final String LOSER_ID = "loserId";

    public static final JsonAdapter<FinalResults> JSON_ADAPTER = new FinalResultsAdapter();

    final String loserId;
    final Outcome outcome;

    private final long resignedTime;

    /**
     * The given id is stored as loserId, and getOutcomeMessage compares against it.
     */
    public static FinalResults createWinLossResults(String thisPlayerId) {
        MyPreconditions.checkNotNull(thisPlayerId);
        return new FinalResults(thisPlayerId, Outcome.WIN_LOSS);
    }

    public static FinalResults createTieResults() {
        return new FinalResults(null, Outcome.TIE);
    }

    public static FinalResults createResignResults(String resignerPlayerId) {
        MyPreconditions.checkNotNull(resignerPlayerId);
        return new FinalResults(resignerPlayerId, Outcome.RESIGNED);
    }

    FinalResults(String loserId, Outcome outcome) {
        this.loserId = loserId;
        this.outcome = outcome;
        // The time is taken for every outcome, not only resignations, at the moment the object is
        // built.
        this.resignedTime = System.currentTimeMillis();
    }

    public final boolean isResignationBy(String playerId) {
        // Checking the outcome first keeps loserId.equals from running on a tie, where loserId is
        // null.
        return (outcome == Outcome.RESIGNED) && loserId.equals(playerId);
    }

    public final String getOutcomeMessage(String userId, String opponentName) {
        String message;
        switch (outcome) {
            case WIN_LOSS:
                // Any id other than loserId gets "You Won".
                message = userId.equals(loserId) ? "You Lost" : "You Won";
                break;

            case TIE:
                message = "It's a Tie";
                break;

            case RESIGNED:
                message = isResignationBy(userId) ? "You resigned" : opponentName + " resigned";
                break;

            default:
                // Reached only if an Outcome constant exists without a case here.
                throw new AssertionError();
        }

        return message;
    }

    public final long getResignedTime() {
        return resignedTime;
    }

    public final String getLoserId() {
        return loserId;
    }

    public final Outcome getOutcome() {
        return outcome;
    }

    public enum Outcome {
        WIN_LOSS, TIE, RESIGNED
    }
}
