/*
 * Builds one AuthServiceAsync at construction and returns that same instance from every get call.
 */
package com.rentaro.auth;

import com.rentaro.user.AuthStore;

public class AuthServiceFactory {

  private final AuthServiceAsync instance;

  public AuthServiceFactory(final String appKey, final AuthStore authStore) {
    instance = new AuthServiceAsync(appKey, authStore);
  }

  public AuthServiceAsync get() {
    return instance;
  }
}
