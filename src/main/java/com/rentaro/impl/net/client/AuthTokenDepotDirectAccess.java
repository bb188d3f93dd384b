/*
 * Exchanges credentials for a token by POSTing them to the server, then saves the returned token
 * in the AuthStore before the caller hears of success. Sending and error handling come from
 * DirectAccessRoot, which serializes Credentials on the way out and parses an AuthToken on the way
 * back.
 */
package com.rentaro.impl.net.client;

import com.rentaro.api.ActionCallback;
import com.rentaro.auth.AuthErrorReasons;
import com.rentaro.auth.AuthToken;
import com.rentaro.auth.Credentials;
import com.rentaro.impl.net.HttpMethod;
import com.rentaro.impl.net.WebContext;
import com.rentaro.user.AuthStore;

import playn.http.HttpErrorType;
import playn.http.HttpException;

public final class AuthTokenDepotDirectAccess extends DirectAccessRoot<Credentials, AuthToken> implements AuthTokenDepot {

  private final String serverBaseUrl;

  public AuthTokenDepotDirectAccess(final String serverBaseUrl, final AuthStore authStore) {
    super(authStore, RentaroJsonAdapters.CREDENTIALS, RentaroJsonAdapters.AUTH_TOKEN);
    this.serverBaseUrl = serverBaseUrl;
  }

  /**
   * Checks network failure first, then maps a RestCallException by status and body, and otherwise
   * returns null.
   */
  @Override
  protected final AuthErrorReasons getErrorReason(Throwable t) {
    if ((t instanceof HttpException) && ((HttpException) t).getErrorType() == HttpErrorType.NETWORK_FAILURE) {
      return AuthErrorReasons.NETWORK_FAILURE;
    }
    if (t instanceof RestCallException) {
      RestCallException e = (RestCallException) t;
      return AuthErrorReasons.from(e.getHttpStatusCode(), e.getErrorBody());
    }
    return null;
  }

  @Override
  public final void post(final Credentials credentials, final WebContext context,
      final ActionCallback<AuthToken> callback) {
    StringBuilder url = new StringBuilder(serverBaseUrl).append("/rest/authtokens");
    this.doPost(HttpMethod.POST, context, url.toString(), credentials, new ActionCallback<AuthToken>() {

      @Override
      public void onSuccess(final AuthToken authToken) {
        // The token is saved under the rentaro id inside the returned token, not the context's
        // ACTOR, so it is stored even when the context has no actor. Saving comes before the
        // callback so that code the callback triggers finds the token stored.
        if (authToken != null)
          authStore.updateAuthToken(authToken.getRentaroId(), authToken.getTokenValue());
        if (callback != null)
          callback.onSuccess(authToken);
      }

      @Override
      public void onFailure(final String reason, final Throwable t) {
        if (callback != null)
          callback.onFailure(reason, t);
      }
    });
  }
}
