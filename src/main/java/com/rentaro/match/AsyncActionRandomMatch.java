/*
 * Finds a random opponent by posting a match request that carries the given match fields and the
 * current time. It then polls the stored match every 500 ms until it holds two players. Polling
 * ends with a result once two players are present. It ends without one on a null match, when the
 * retries run out, when termination is requested, or on a failure or exception.
 */
package com.rentaro.match;

import com.rentaro.api.ActionCallback;
import com.rentaro.impl.net.client.MatchDepot;
import com.rentaro.impl.playn.ServiceLocator;
import com.rentaro.msg.MsgServiceAsync;
import com.rentaro.user.AuthStore;
import com.rentaro.user.RentaroUser;

import java.util.List;

final class AsyncActionRandomMatch extends AsyncActionMatchBase {
  private static final int MAX_NUM_RETRIES = 5;
  private final String matchFields;
  private static final long POLLING_INTERVAL_MILLIS = 500; /* number of milliseconds to wait in between match polling. */
  
  AsyncActionRandomMatch(String appKey, AuthStore authStore, MatchDepot matchDepot, MsgServiceAsync msgService,
      ActionCallback<MatchResults> callback, RentaroUser currentUser, String matchFields) {
    super(appKey, authStore, matchDepot, msgService, callback, currentUser);
    this.matchFields = matchFields;
  }

  @Override
  public final void run() {
    super.run();
    final RentaroUser user = this.user;
    long currentTimeMillis = ServiceLocator.getInstance().currentTimeMillis();
    RandomMatchRequest currentUserMatchRequest = new RandomMatchRequest(2, 2, matchFields,
        currentTimeMillis);
    final RentaroMatch match = new RentaroMatch(user.getId(), currentUserMatchRequest);
    try {
      matches.post(match, newWebContext(), new ActionCallback<RentaroMatch>() {
        @Override
        public void onSuccess(RentaroMatch match) {
          // The first poll gets the full budget of MAX_NUM_RETRIES.
          pollUntilFound(match, user, AsyncActionRandomMatch.MAX_NUM_RETRIES);
        }

        @Override
        public void onFailure(String errorMsg, Throwable t) {
          onTermination(null /* results */, t, errorMsg);
        }
      });
    } catch (Exception e) {
      onTermination(e, MatchErrorReasons.from(e));
    }
  }

  @Override
  public final String getRemoteUserId(RentaroMatch match) {
    final List<String> opponents = match.getOpponentIds(user.getId());
    // Takes the first opponent id, which in a two-player match is the only one; with no opponent
    // yet it returns null.
    return opponents.size() == 0 ? null : opponents.get(0);
  }

  /**
   * Each call checks the latest copy of the match and schedules the next fetch with one retry
   * fewer. With 5 retries the match is fetched at most five more times, about 500 ms apart, so the
   * search gives up after roughly 2.5 s plus request time if no second player appears.
   */
  final void pollUntilFound(final RentaroMatch match, final RentaroUser user, final int numRetries) {
    if (match == null) {
      onTermination(null, null);
    } else {
      if (match.getPlayersCount() == 2) {
        onMatchSuccess(match, PlayerMatchType.RANDOM_MATCH);
      } else {
        // Out of retries without a second player, the action ends with no results and no error.
        if (numRetries == 0) {
          onTermination(null /* results */, null /* t */, null /* errorMsg. */);
        } else {
          try {
            // Checked before each wait, so a cancelled search stops without sending another
            // request.
            if (isTerminationRequested()) {
              onTermination(null /* results */, null /* t */, null /* errorMsg. */);
            } else {
              ServiceLocator.getInstance().runAsync(new Runnable() {
                @Override
                public void run() {
                  try {
                    // Fetches the match by id; the returned copy replaces the old one in the next
                    // call.
                    matches.get(match.getId(), newWebContext(), new ActionCallback<RentaroMatch>() {
                      @Override
                      public void onSuccess(RentaroMatch match) {
                        pollUntilFound(match, user, numRetries - 1);
                      }
                      @Override
                      public void onFailure(String errorMsg, Throwable t) {
                        onTermination(null /* results */, t, errorMsg);
                      }
                    });
                  } catch (Exception e) {
                    onTermination(e, MatchErrorReasons.from(e));
                  }
                }
              }, POLLING_INTERVAL_MILLIS);
            }
          } catch (Exception e) {
            onTermination(e, MatchErrorReasons.from(e));
          }
        }
      }
    }
  }
}
