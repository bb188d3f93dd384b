/*
 * Shared flow for the match actions: a subclass builds a match and calls createMatch, which posts
 * it with a web context carrying the app key, the user's id and the auth token. For a posted
 * match, onMatchSuccess asks the subclass for the opponent's user id and sends that user a game
 * invite on the lobby channel. It then opens a message channel named after the match id between
 * the two users and ends the action with the results. A null match, an unknown opponent or any
 * exception ends the action without results.
 */
package com.rentaro.match;

import com.rentaro.api.ActionCallback;
import com.rentaro.api.AsyncAction;
import com.rentaro.impl.net.WebContext;
import com.rentaro.impl.net.client.MatchDepot;
import com.rentaro.impl.net.client.RentaroJsonAdapters;
import com.rentaro.impl.net.client.RentaroSendOnlyChannel;
import com.rentaro.impl.net.client.TypedKeysRentaro;
import com.rentaro.common.debug.MyPreconditions;
import com.rentaro.lobby.GameInviteMsg;
import com.rentaro.msg.MsgServiceAsync;
import com.rentaro.msg.RentaroChannel;
import com.rentaro.user.AuthStore;
import com.rentaro.user.RentaroUser;

import playn.core.PlayN;

abstract class AsyncActionMatchBase extends AsyncAction<MatchResults> {
  protected final AuthStore authStore;
  protected final MatchDepot matches;
  protected final MsgServiceAsync msgs;
  protected final RentaroUser user;

  protected AsyncActionMatchBase(String appKey, AuthStore authStore, MatchDepot matchDepot,
      MsgServiceAsync msgService, ActionCallback<MatchResults> callback, RentaroUser currentUser) {
    super(appKey, callback);
    this.matches = matchDepot;
    this.msgs = msgService;
    this.authStore = authStore;
    // The user must exist and have an id, because every request and channel here is keyed by it.
    MyPreconditions.checkArgument(currentUser != null && currentUser.hasId());
    this.user = currentUser;
  }

  protected void createMatch(RentaroMatch match) {
    try {
      matches.post(match, newWebContext(), new ActionCallback<RentaroMatch>() {
        @Override
        public void onSuccess(RentaroMatch match) {
          try {
            // The depot answered without a match, so the action ends with neither results nor an
            // error.
            if (match == null) {
              onTermination(null, null);
            } else {
              onMatchSuccess(match, PlayerMatchType.CHOSEN_MATCH);
            }
          } catch (Exception e) {
            PlayN.log().warn("Unexpected exception while starting game", e);
            onTermination(e, MatchErrorReasons.from(e));
          }
        }
      });
    } catch (Exception e) {
      onTermination(e, MatchErrorReasons.from(e));
    }
  }

  protected WebContext newWebContext() {
    String userId = user.getId();
    // Built anew for each request, so it carries whatever token the auth store holds at that
    // moment.
    return TypedKeysRentaro.newWebContext(appKey, userId, authStore.getAuthToken(userId));
  }

  protected void onMatchSuccess(RentaroMatch match, PlayerMatchType playerMatchType) {
    String remoteUserId = getRemoteUserId(match);
    if (remoteUserId == null) {
      onTermination(null, null);
    } else {
      sendLobbyInvite(user, remoteUserId, match, playerMatchType);
      // The match id doubles as the channel id, so both players are tied to the same match
      // channel.
      String channelId = match.getId();
      RentaroChannel channel = msgs.createChannel(channelId, user.getId(), remoteUserId);
      RentaroUser opponent = match.getPlayer(remoteUserId);
      onTermination(new MatchResults(playerMatchType, channel, opponent, match.getMatchRequests(), match.getTurnOrder()),
          null /* t */, null /* errorReason */);
    }
  }
  
  private void sendLobbyInvite(RentaroUser fromUser, String remoteUserId, RentaroMatch match,
      PlayerMatchType playerMatchType) {
    RentaroSendOnlyChannel gameLobbyChannel = msgs.createSendOnlyChannel("RentaroGameLobby",
        fromUser.getId(), remoteUserId);
    String matchId = match.getId();
    // PlayN reports time as a double; the cast drops the fraction for the invite's timestamp.
    long inviteTimestamp = (long) PlayN.currentTime();
    GameInviteMsg gameInviteMsg = new GameInviteMsg(playerMatchType, matchId, fromUser, inviteTimestamp);
    gameLobbyChannel.send(RentaroJsonAdapters.GAME_INVITE_MSG.toJson(gameInviteMsg));
  }

  public abstract String getRemoteUserId(RentaroMatch match);
}
