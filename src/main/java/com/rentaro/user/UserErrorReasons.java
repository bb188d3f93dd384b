/*
 * Maps server errors to reasons the game handles. The error code string from the body is tried
 * first as a constant name. Only when that yields UNKNOWN does the HTTP status pick the reason.
 */
package com.rentaro.user;

import com.rentaro.rest.RestErrorBody;

/**
 * Error reasons that the game will handle
 * 
 */
public enum UserErrorReasons {

  UNAUTHROIZED,
  USER_WITH_SAME_USERNAME_ALREADY_EXISTS,
  USER_WITH_SAME_EMAIL_ALREADY_EXISTS,
  USER_WITH_SAME_FACEBOOK_ID_ALREADY_EXISTS,
  INTERNAL_SERVER_ERROR,
  NETWORK_FAILURE,
  UNKNOWN;
  
  /**
   * Any string that is not a constant name becomes UNKNOWN, including null, because Enum.valueOf
   * throws on null.
   */
  public static UserErrorReasons from(final String string) {
    UserErrorReasons result;
    try {
      result = UserErrorReasons.valueOf(string);
    } catch (final Exception ignored) {
      result = UNKNOWN;
    }
    return result;
  }
  
  public static UserErrorReasons from(final int statusCode, final RestErrorBody body) {
    final String errorCode = body == null ? null : body.getErrorCode();
    UserErrorReasons result = UserErrorReasons.from(errorCode);
   
    if (result == UNKNOWN) {
      // For example, 409 with no body gives USER_WITH_SAME_USERNAME_ALREADY_EXISTS, 503 gives
      // INTERNAL_SERVER_ERROR and 404 stays UNKNOWN. A body code of "UNKNOWN" also falls through
      // to this status check.
      switch (statusCode) {
      case 401:
      case 403:
        result = UNAUTHROIZED;
        break;
      case 409:
        result = USER_WITH_SAME_USERNAME_ALREADY_EXISTS;
        break;
      default:
        if (statusCode >= 500) {
          result = INTERNAL_SERVER_ERROR;
        }
      }
    }
    
    return result;
  }
}
