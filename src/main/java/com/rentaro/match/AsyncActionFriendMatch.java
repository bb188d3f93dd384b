/*
 * Starts a match against a Facebook friend by posting a friend-match request that names the
 * friend's Facebook id. Because only that Facebook id is known up front, getRemoteUserId finds the
 * opponent's own user id by scanning the players in the returned match.
 */
package com.rentaro.match;

import com.rentaro.api.ActionCallback;
import com.rentaro.impl.net.client.MatchDepot;
import com.rentaro.msg.MsgServiceAsync;
import com.rentaro.user.AuthStore;
import com.rentaro.user.FacebookProfile;
import com.rentaro.user.RentaroUser;

final class AsyncActionFriendMatch extends AsyncActionMatchBase {
  private final FacebookProfile opponent;
  
  AsyncActionFriendMatch(String appKey, AuthStore authStore, MatchDepot matchDepot,
      MsgServiceAsync msgService, ActionCallback<MatchResults> callback,
      RentaroUser currentUser, FacebookProfile opponent) {
    super(appKey, authStore, matchDepot, msgService, callback, currentUser);
    this.opponent = opponent;
  }

  @Override
  public void run() {
    super.run();
    String userId = user.getId();
    FriendMatchRequest currentUserMatchRequest = new FriendMatchRequest(userId, opponent.getId());
    RentaroMatch match = new RentaroMatch(userId, currentUserMatchRequest);
    createMatch(match); 
  }

  @Override
  public String getRemoteUserId(RentaroMatch match) {
    String returnVal = null;
    // Returns the id of the first player whose Facebook id matches the friend's; if none matches,
    // null makes the base class end without a result.
    for (RentaroUser user : match.getPlayers()) {
      if (user.hasFb() && user.getFb().getId().equals(opponent.getId())) {
        returnVal = user.getId();
        break;
      }
    }
    return returnVal;
  }
}
