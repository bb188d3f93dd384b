/*
 * Decides whether a match has enough players to start, judged by each player's match request.
 */
package com.rentaro.impl.net.client;

import com.rentaro.match.ChosenMatchRequest;
import com.rentaro.match.MatchRequest;
import com.rentaro.match.RandomMatchRequest;
import com.rentaro.match.RentaroMatch;
import com.rentaro.user.RentaroUser;

public final class MatchUtils {

  public static boolean isReadyToStart(RentaroMatch match) {
    int playersCount = match.getPlayersCount();
    for (RentaroUser player : match.getPlayers()) {
      MatchRequest mr = match.getMatchRequest(player.getId());
      // Each player's request must be met, and the first unmet one returns false; for a chosen
      // match the count includes the requester, so 2 opponents need at least 3 players.
      switch (mr.getMatchType()) {
        case CHOSEN_MATCH:
          if (playersCount <
              ((ChosenMatchRequest) mr).getOpponentCount() + 1) {
            return false;
          }
          break;
        case RANDOM_MATCH:
          if (playersCount < ((RandomMatchRequest) mr).getMinPlayerCount()) {
            return false;
          }
          break;
        // A friend match returns true at once, so players later in the list are not checked.
        case FRIEND_MATCH:
          //a FriendMatch is ready without any player count check
          return true;
        default:
          throw new AssertionError();
      }
    }

    return true;
  }

  private MatchUtils() {
  }
}
