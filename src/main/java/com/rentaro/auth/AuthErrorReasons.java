/*
 * Maps server error codes and HTTP statuses to a fixed set of auth failure reasons.
 */
package com.rentaro.auth;

import com.rentaro.rest.RestErrorBody;

public enum AuthErrorReasons {

  INTERNAL_SERVER_ERROR,
  UNAUTHORIZED,
  UNKNOWN,
  NETWORK_FAILURE;

  public static AuthErrorReasons from(final String errorCode) {
    try {
      return valueOf(errorCode);
    } catch (Exception e) {
      // null or unrecognised codes fall back to UNKNOWN
    }
    return UNKNOWN;
  }

  /**
   * The body's error code wins when it exactly names a constant. Otherwise a status of 500 or more
   * gives INTERNAL_SERVER_ERROR, and 400 to 499 gives UNAUTHORIZED. For example, a null body with
   * status 503 yields INTERNAL_SERVER_ERROR.
   */
  public static AuthErrorReasons from(final int status, final RestErrorBody errorBody) {
    AuthErrorReasons reason = from(errorBody == null ? null : errorBody.getErrorCode());
    if (reason == AuthErrorReasons.UNKNOWN) {
      if (status >= 500) {
        reason = AuthErrorReasons.INTERNAL_SERVER_ERROR;
      } else if (status >= 400) {
        reason = AuthErrorReasons.UNAUTHORIZED;
      }
    }
    return reason;
  }
}
