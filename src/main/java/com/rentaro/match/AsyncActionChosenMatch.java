/*
 * Starts a match against a specific opponent id. It rejects a match of the user against themself,
 * builds a chosen-match request and posts it through the base class's createMatch. Any exception
 * in that sequence is logged and ends the action with a reason derived from the exception.
 */
package com.rentaro.match;

import com.rentaro.api.ActionCallback;
import com.rentaro.impl.net.client.MatchDepot;
import com.rentaro.common.debug.MyPreconditions;
import com.rentaro.msg.MsgServiceAsync;
import com.rentaro.user.AuthStore;
import com.rentaro.user.RentaroUser;

import playn.core.PlayN;

final class AsyncActionChosenMatch extends AsyncActionMatchBase {
  private final String opponentId;
  
  AsyncActionChosenMatch(String appKey, AuthStore authStore, MatchDepot matchDepot,
      MsgServiceAsync msgService, ActionCallback<MatchResults> callback, RentaroUser currentUser,
      String opponentId) {
    super(appKey, authStore, matchDepot, msgService, callback, currentUser);
    this.opponentId = opponentId;
  }

  @Override
  public final void run() {
    try {
      MyPreconditions.checkArgument(!user.getId().equals(opponentId));
      super.run();
      ChosenMatchRequest currentUserMatchRequest = new ChosenMatchRequest(
          user.getId(), opponentId, false);
      RentaroMatch match = new RentaroMatch(user.getId(), currentUserMatchRequest);
      createMatch(match);
    }  catch (Exception e) {
      PlayN.log().warn("Unexpected exception while starting game", e);
      onTermination(e, MatchErrorReasons.from(e));
    }
  }

  @Override
  public final String getRemoteUserId(RentaroMatch match) {
    // The opponent is known up front, so the contents of the match are not consulted.
    return opponentId;
  }
}
