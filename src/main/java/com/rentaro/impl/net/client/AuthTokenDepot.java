/*
 * Asynchronous exchange of credentials for an authentication token, reported through a callback.
 */
package com.rentaro.impl.net.client;

import com.rentaro.api.ActionCallback;
import com.rentaro.auth.AuthToken;
import com.rentaro.auth.Credentials;
import com.rentaro.impl.net.WebContext;

public interface AuthTokenDepot {
  void post(Credentials credentials, WebContext context, ActionCallback<AuthToken> callback);
}
