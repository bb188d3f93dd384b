/*
 * Holds fixed user-facing message strings that the view classes share; the private constructor
 * keeps the class from being instantiated.
 */
package com.rentaro.client.android.view;

/**
 * User facing messages
 * 
 */
public final class GuiMessages {
	public static final String OPPONENTS_NOT_FOUND = "All players are busy playing others! Try again after a short wait.";
	public static final String OPPONENT_LEFT_GAME = "Opponent left without completing the game.";
	public static final String RESULTS_TIMEOUT = "Timed out while waiting for the opponent's results!";
	public static final String RESULTS_TITLE = "Posting results and waiting for the opponent to finish";

	private GuiMessages() {
	}
}
