package com.rentaro.impl.net.client;

import com.rentaro.impl.utils.GreazeStrings;
import com.rentaro.user.AuthStore;

import playn.core.PlayN;

public final class AuthStorePlayN implements AuthStore {

  @Override
  public final String getAuthToken(String rentaroId) {
    // Per-user entry first; the unprefixed entry is only read when this one is empty.
    String token = PlayN.storage().getItem(getKey(rentaroId));
    if(GreazeStrings.isEmpty(token)) {
      // Fall back to the token stored without a user prefix and migrate it
      token = PlayN.storage().getItem("X-Rentaro-AuthN");
      if(GreazeStrings.isNotEmpty(token))
        updateAuthToken(rentaroId, token);
    }
    return token;
  }

  @Override
  public final void updateAuthToken(String rentaroId, String authToken) {
    // Empty tokens are ignored, so this never clears a stored token.
    if(GreazeStrings.isNotEmpty(authToken))
      PlayN.storage().setItem(getKey(rentaroId), authToken);
  }
  
  /**
   * The id is prefixed to a fixed suffix: "abc" gives "abcX-Rentaro-AuthN", and a null id gives
   * "nullX-Rentaro-AuthN".
   */
  static String getKey(String rentaroId) {
    return rentaroId + "X-Rentaro-AuthN";
  }
}
