/*
 * Reads and writes matches over HTTP against the server's match resource. Building the request and
 * converting RentaroMatch to and from JSON are left to the base class. Errors are mapped to match
 * error reasons.
 */
package com.rentaro.impl.net.client;

import com.rentaro.api.ActionCallback;
import com.rentaro.impl.net.HttpMethod;
import com.rentaro.impl.net.WebContext;
import com.rentaro.match.MatchErrorReasons;
import com.rentaro.match.RentaroMatch;
import com.rentaro.user.AuthStore;

import playn.http.HttpErrorType;
import playn.http.HttpException;

public class MatchDepotDirectAccess
  extends DirectAccessBase<RentaroMatch>
  implements MatchDepot {

  private final String serverBaseUrl;

  public MatchDepotDirectAccess(String serverBaseUrl, AuthStore authStore) {
    super(authStore, RentaroJsonAdapters.RENTARO_MATCH);
    this.serverBaseUrl = serverBaseUrl;
  }

  @Override
  protected MatchErrorReasons getErrorReason(Throwable error) {
    // A network-level HttpException is checked first, so it always maps to NETWORK_FAILURE; a
    // RestCallException is mapped from its status and body, and any other error gives null.
    if ( (error instanceof HttpException) &&
      (((HttpException)error).getErrorType() == HttpErrorType.NETWORK_FAILURE) ) {
      return MatchErrorReasons.NETWORK_FAILURE;
    }

    if (error instanceof RestCallException) {
      RestCallException rce = (RestCallException) error;
      return MatchErrorReasons.
        from(rce.getHttpStatusCode(), rce.getErrorBody());
    } else {
      return null;
    }
  }

  @Override
  public void get(String matchId, WebContext context, ActionCallback<RentaroMatch> callback) {
    StringBuilder url = new StringBuilder(serverBaseUrl).
      append("/gaming/resource/1.0/match/").
      append(matchId);
    // The GET goes through doPost with a null body, and the match id is appended to the path as
    // given.
    doPost(HttpMethod.GET, context, url.toString(), null, callback);
  }

  @Override
  public void post(RentaroMatch match, WebContext context, ActionCallback<RentaroMatch> callback) {
    StringBuilder url = new StringBuilder(serverBaseUrl).
      append("/gaming/resource/1.0/match");
    // The match becomes the body of a POST to the collection path, which carries no id.
    doPost(HttpMethod.POST, context, url.toString(), match, callback);
  }
}
