package com.rentaro.lobby;

import com.rentaro.impl.utils.GreazeStrings;
import com.rentaro.common.debug.MyPreconditions;

/**
 * Rentaro game state data object. Game state represents the outcome of the action(s) performed by
 * a user on a given screen.
 * <p>
 * Special game states, e.g. {@link GameState#GAME_COMPLETE} describe situations that are unrelated
 * to user actions, i.e. the result of a turn.
 */
public class GameState {
  /** The registered game state values. */
  private static GameState[] values;

  /**
   * The complete game state is reached when the game is completed.
   */
  public static final GameState GAME_COMPLETE =
      new GameState("GAME_COMPLETE", true, GameStatus.COMPLETED);

  /** Unique name identifying this game state. */
  private final String name;

  /**
   * True if no further state transitions are allowed once this state is reached.
   */
  private final boolean terminalState;

  /**
   * Represents whose turn it is and is the game completed.
   */
  private final GameStatus gameStatus;

  /**
   * List of game states to which this game state can transition based on user actions.
   */
  private final GameState[] transitionsBasedOnUserActions;

  /**
   * Register the game state values to be used by this implementation.
   *
   * @param values The game state values, must include {@link GameState#GAME_COMPLETE}.
   */
  public static void registerValues(GameState... values) {
    // The registered array must contain the GAME_COMPLETE instance itself. Another state that only
    // shares its name fails this check.
    MyPreconditions.checkArgument(hasState(values, GameState.GAME_COMPLETE));
    // The caller's array is kept as given, not copied.
    GameState.values = values;
  }

  /**
   * Returns a game state based on the supplied state name.
   * 
   * @param name the name of the game state.
   * @return the game state with the supplied name or <code>null</code> if it does not exist.
   */
  public static GameState valueOf(String name) {
    // Searches only the array passed to registerValues, so that must run before any lookup.
    for (GameState state : values) {
      if (state.name().equals(name)) {
        return state;
      }
    }
    return null;
  }

  /**
   * Returns true if {@code states} contains {@code state}.
   */
  private static boolean hasState(final GameState[] states, final GameState state) {
    boolean stateFound = false;
    for (GameState gameState : states) {
      // Compares by identity, not by equals.
      if (gameState == state) {
        stateFound = true;
        break;
      }
    }
    return stateFound;
  }

  /**
   * Constructor
   */
  public GameState(String name, boolean isTerminal, GameStatus gameStatus,
      GameState... transitionsBasedOnUserActions) {
    // Rejects an empty name, because equals and hashCode rely on the name alone.
    MyPreconditions.checkArgument(GreazeStrings.isNotEmpty(name));
    MyPreconditions.checkNotNull(gameStatus);
    this.name = name;
    this.terminalState = isTerminal;
    this.gameStatus = gameStatus;
    this.transitionsBasedOnUserActions = transitionsBasedOnUserActions;
  }

  /**
   * Returns the name of this game state.
   */
  public String name() {
    return name;
  }

  /**
   * True if no further state transitions are allowed once this state is reached.
   */
  public boolean isTerminalState() {
    return terminalState;
  }

  /**
   * Returns {@link GameStatus} of this game state.
   * 
   * @return the game status, never null.
   */
  public GameStatus getGameStatus() {
    return gameStatus;
  }

  /**
   * Return {@code true} if a direct transition can occur from this game state to {@code
   * gameState} based on user actions defined internally. A transition to the complete state is
   * always allowed.
   */
  public boolean isUserActionBasedTransition(final GameState gameState) {
    // Checked first, so every state, even one with no listed transitions, may move to
    // GAME_COMPLETE.
    if (gameState == GameState.GAME_COMPLETE) {
      return true;
    }

    if (transitionsBasedOnUserActions != null) {
      for (GameState validState : transitionsBasedOnUserActions) {
        if (validState == gameState) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Must stay consistent with equals, which compares names only.
    return name.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (!(obj instanceof GameState)) {
      return false;
    }
    GameState other = (GameState) obj;
    return name.equals(other.name);
  }

  @Override
  public String toString() {
    return name;
  }

}
