/*
 * Runs two repeating lobby tasks whose delay doubles after each run, up to four hours. startTimers
 * launches one task that checks for new messages and refreshes the view for each game returned,
 * starting from five seconds. The other redraws every game's summary box, starting from one
 * minute. cancelTimers stops both by raising a flag and bumping a generation counter that each
 * scheduled run checks before it executes.
 */
package com.rentaro.lobby.view;

import com.rentaro.api.ActionCallback;
import com.rentaro.impl.playn.ServiceLocator;
import com.rentaro.lobby.GameLobby;
import com.rentaro.lobby.GameStatus;
import com.rentaro.lobby.LobbyGame;

import java.util.HashMap;
import java.util.Map;

public class LobbyScreenHelperBase {
  protected static final long MAX_DELAY = 14400000L; /* never wait for longer than 4 hours. */
  protected static final long ONE_MINUTE = 60000L;
  protected static final long FIVE_SECS = 5000L;

  protected final GameLobby lobby;
  /**
   * Current delay for each task, keyed by the task object itself; cleared on cancel.
   */
  protected final Map<Runnable, Long> timerDurations = new HashMap<Runnable, Long>();
  protected volatile boolean cancelPolling;
  private volatile int timerGeneration;

  public LobbyScreenHelperBase(GameLobby gameLobby) {
    this.lobby = gameLobby;
  }

  public void startTimers(final LobbyViewUpdater updater) {
    cancelPolling = false;
    repeatTaskWithExponentialBackOff(new Runnable() {
      @Override
      public void run() {
        refreshGames(new ActionCallback<LobbyGame>() {
          @Override
          public void onSuccess(LobbyGame game) {
            if (game != null) {
              updater.updateView(game);
            }
          }
        });
      }
    }, FIVE_SECS);
    repeatTaskWithExponentialBackOff(new Runnable() {
      @Override
      public void run() {
        for (GameStatus status : GameStatus.values()) {
          for (LobbyGame game : lobby.getGames().getGames(status).games()) {
            updater.updateGameSummaryBox(game);
          }
        }
      }
    }, ONE_MINUTE);
  }

  public void refreshGames(final ActionCallback<LobbyGame> callback) {
    lobby.checkForMessages(callback);
  }

  protected void repeatTaskWithExponentialBackOff(final Runnable runnable, final long startingDurationMillis) {
    timerDurations.put(runnable, startingDurationMillis);
    // Captured so runs scheduled before a later cancelTimers see a mismatch and stop rescheduling,
    // even after a new startTimers has reset cancelPolling.
    final int generation = timerGeneration;
    ServiceLocator.getInstance().runAsync(new Runnable() {
      @Override
      public void run() {
        if (!cancelPolling && generation == timerGeneration) {
          runnable.run();
          long currentDurationMillis = timerDurations.containsKey(runnable) ? timerDurations.get(runnable)
              : startingDurationMillis;
          // The first run is scheduled without a delay; after that the five-second task waits 10
          // s, 20 s, 40 s and so on, capped at 14400000 ms.
          long nextIntervalMillis = Math.min(MAX_DELAY, 2 * currentDurationMillis);
          timerDurations.put(runnable, nextIntervalMillis);
          ServiceLocator.getInstance().runAsync(this, nextIntervalMillis);
        }
      }
    });
  }
  
  public void cancelTimers() {
    cancelPolling = true;
    timerGeneration++;
    timerDurations.clear();
  }
}
