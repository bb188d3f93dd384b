/*
 * Starts authentication against the user server. authenticate wraps a username and password in
 * Credentials, builds an AsyncActionAuthToken and schedules it through ServiceLocator's runAsync.
 */
package com.rentaro.auth;

import com.rentaro.api.ActionCallback;
import com.rentaro.api.AsyncAction;
import com.rentaro.impl.net.client.AuthTokenDepot;
import com.rentaro.impl.net.client.AuthTokenDepotDirectAccess;
import com.rentaro.impl.net.client.RentaroDirectAccess;
import com.rentaro.impl.playn.ServiceLocator;
import com.rentaro.user.AuthStore;

public class AuthServiceAsync {

  private final String appKey;
  private final AuthTokenDepot auths;

  AuthServiceAsync(final String appKey, final AuthStore authStore) {
    this(appKey, new AuthTokenDepotDirectAccess(RentaroDirectAccess.env.userServerBaseUrl, authStore));
  }

  AuthServiceAsync(final String appKey, final AuthTokenDepot auths) {
    this.appKey = appKey;
    this.auths = auths;
  }

  /**
   * Returns the already-scheduled action so the caller keeps a handle on it. The token itself
   * arrives only through the callback.
   */
  public AsyncAction<AuthToken> authenticate(final String userName, final String password, final ActionCallback<AuthToken> callback) {
    final Credentials credentials = new Credentials(new UserCredentials(userName, password));

    final AsyncActionAuthToken a = new AsyncActionAuthToken(appKey, auths, credentials, callback);
    ServiceLocator.getInstance().runAsync(a);
    return a;
  }
}
