/*
 * Declares the states of a word match as shared GameState constants. Each state is marked as the
 * player's turn, except WAIT_FOR_OPP_RESULTS, which is the opponent's turn and also names
 * DECLARE_WINNER. GAME_COMPLETE reuses the library's common completion state.
 */
package com.talvenor.rotomem.rentaro;

import com.rentaro.lobby.GameState;
import com.rentaro.lobby.GameStatus;

public class GameStatesWord
{
    public static final GameState GAME_COMPLETE = GameState.GAME_COMPLETE;

    public static final GameState START =
        new GameState("START", false, GameStatus.PLAYER_TURN);
    public static final GameState DECLARE_WINNER =
        new GameState("DECLARE_WINNER", false, GameStatus.PLAYER_TURN);
    public static final GameState CREATE_CHALLENGE =
        new GameState("CREATE_CHALLENGE", false, GameStatus.PLAYER_TURN);
    public static final GameState SOLVE_FIRST_CHALLENGE =
        new GameState("SOLVE_FIRST_CHALLENGE", false, GameStatus.PLAYER_TURN);
    public static final GameState SOLVE_SECOND_CHALLENGE =
        new GameState("SOLVE_SECOND_CHALLENGE", false, GameStatus.PLAYER_TURN);
    public static final GameState DISPLAY_ROUND_RESULTS =
        new GameState("DISPLAY_ROUND_RESULTS", false, GameStatus.PLAYER_TURN);
    public static final GameState WAIT_FOR_OPP_RESULTS =
        new GameState("WAIT_FOR_OPP_RESULTS", false, GameStatus.OPPONENT_TURN, DECLARE_WINNER);

    /**
     * Returns a new array of all eight states on every call, so a caller changing it cannot affect
     * other callers.
     */
    public static final GameState[] all()
    {
        return new GameState[] {
            GAME_COMPLETE, START,
            DECLARE_WINNER, CREATE_CHALLENGE, SOLVE_FIRST_CHALLENGE, SOLVE_SECOND_CHALLENGE,
            DISPLAY_ROUND_RESULTS, WAIT_FOR_OPP_RESULTS
        };
    }
}
