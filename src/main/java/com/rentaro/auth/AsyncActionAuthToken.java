/*
 * Exchanges credentials for an AuthToken by posting them to the auth depot when the action runs.
 * The depot's success or failure goes to onTermination through an adapter callback.
 */
package com.rentaro.auth;

import com.rentaro.api.ActionCallback;
import com.rentaro.api.AsyncAction;
import com.rentaro.impl.net.WebContext;
import com.rentaro.impl.net.client.AuthTokenDepot;
import com.rentaro.impl.net.client.TypedKeysRentaro;

final class AsyncActionAuthToken extends AsyncAction<AuthToken> {

  private final AuthTokenDepot auths;
  private final Credentials credentials;

  public AsyncActionAuthToken(final String appKey, final AuthTokenDepot auths, final Credentials credentials, final ActionCallback<AuthToken> callback) {
    super(appKey, callback);
    this.auths = auths;
    this.credentials = credentials;
  }

  @Override
  public final void run() {
    // Only the app key goes into the context. No user id or token is passed, because this request
    // is the one that obtains a token.
    final WebContext webContext = TypedKeysRentaro.newWebContext(appKey);
    final ActionCallback<AuthToken> callbackTrampoline = new ActionCallback<AuthToken>() {
      @Override
      public void onSuccess(final AuthToken result) {
        onTermination(result, null, null);
      }

      @Override
      public void onFailure(final String devMessage, final Throwable cause) {
        onTermination(null, cause, devMessage);
      }
    };
    auths.post(credentials, webContext, callbackTrampoline);
  }
}
