/*
 * The actions in this package call getAuthToken(userId) to build each request's WebContext.
 * DEFAULT is one AuthStorePlayN instance shared by all users of the interface.
 */
package com.rentaro.user;

import com.rentaro.impl.net.client.AuthStorePlayN;

/**
 * Keeps the authentication token of each user.
 */
public interface AuthStore {
  
  public static final String AUTH_TOKEN_KEY = "X-Rentaro-AuthN";
  public static final AuthStore DEFAULT = new AuthStorePlayN();
  
  public void updateAuthToken(String userId, String authToken);
  public String getAuthToken(String userId);
}
