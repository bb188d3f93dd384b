package com.rentaro.lobby;

import com.rentaro.msg.Msg;

/**
 * A state machine that describes how each game works.
 */
public abstract class GameStateMachine {
  /** A listener for {@link GameState} updates. */
public interface StateChangeListener {

  /** Initializes the game. */
  void init(LobbyGame game);

  /** Triggered when a new state is entered. */
  void onStateChange(GameState previousState, GameState newState);

  /** Triggered when the turn id is updated. */
  void onTurnIdUpdate(int turnId);

  /** Triggers when coins are earned. */
  void onCoinsEarned(int coins);

}

  /** Listen for state changes. */
  protected StateChangeListener stateChangeListener;

  /**
   * Never null while initialState is non-null, because setCurrentState reads its terminal flag.
   */
  private GameState currentState;

  /** Constructor */
  public GameStateMachine(GameState initialState) {
    // initialState must not be null.
    currentState = initialState;
  }

  /** Sets a listener for game state updates. */
  public void setStateChangeListener(StateChangeListener listener) {
    this.stateChangeListener = listener;
  }

  /** Always returns the current state. */
  public GameState getCurrentState() {
    return currentState;
  }

  /**
   * Sets the current state to be a new state if it differs and the current state is not a
   * terminal state.
   * 
   * @return true if the game state was successfully set.
   */
  public boolean setCurrentState(GameState state) {
    // Uses identity comparison. Once a terminal state is reached, every later call returns false
    // without notifying anyone.
    if (currentState != state && !currentState.isTerminalState()) {
      GameState oldState = currentState;
      // Game data is prepared before currentState changes, so it still sees the old state when
      // this runs.
      getGameData().prepateToSwitchState(state);
      currentState = state;
      if (stateChangeListener != null) {
        // The listener runs only after the switch, so getCurrentState already returns the new
        // state here.
        stateChangeListener.onStateChange(oldState, currentState);
      }
      return true;
    }

    return false;
  }

  /**
   * Always returns an instance of the current game data.
   * 
   * @return never <code>null</code>.
   */
  public abstract GameData getGameData();

  /**
   * @return the string to send through the channel with the current game state.
   */
  public abstract String getGameStateMsg();

  /**
   * Triggered after game state is sent through a channel.
   */
  public abstract void onGameStateMsgSend();

  /**
   * Processes a new message about the game.
   */
  public abstract void process(Msg msg);

  /**
   * Makes sure the current game state is still accurate.
   */
  public abstract void reevaluateState();

}
