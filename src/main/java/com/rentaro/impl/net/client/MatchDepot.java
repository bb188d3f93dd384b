/*
 * Declares asynchronous fetching and storing of a match, each call taking a web context and
 * reporting its result through an ActionCallback.
 */
package com.rentaro.impl.net.client;

import com.rentaro.api.ActionCallback;
import com.rentaro.impl.net.WebContext;
import com.rentaro.match.RentaroMatch;

public interface MatchDepot {

  void get(String matchId, WebContext context, ActionCallback<RentaroMatch> callback);

  void post(RentaroMatch match, WebContext context, ActionCallback<RentaroMatch> callback);

}
