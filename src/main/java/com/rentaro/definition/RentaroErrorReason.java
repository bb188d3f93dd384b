/*
 * Maps a web-service failure back to an application-specific reason by matching the exception
 * message against the constant names.
 */
package com.rentaro.definition;

import com.google.greaze.definition.ErrorReason;
import com.google.greaze.definition.WebServiceSystemException;

public enum RentaroErrorReason {
  INVALID_GAME,
  PLAYER_NOT_FOUND;

  /**
   * Returns null unless the reason is PRECONDITION_FAILED and the message exactly equals a
   * constant name; a message of PLAYER_NOT_FOUND yields PLAYER_NOT_FOUND.
   */
  public static RentaroErrorReason getRentaroErrorReason(WebServiceSystemException wse) {
    if (wse.getReason() == ErrorReason.PRECONDITION_FAILED) {
      for (RentaroErrorReason reason : values()) {
        if (reason.toString().equals(wse.getMessage())) {
          return reason;
        }
      }
    }

    return null;
  }

}
