// Stand-in for greaze's ErrorReason (greaze is served by no registry), written from its callers.
package com.google.greaze.definition;

/**
 * Why a web service call failed, with the HTTP response code that carries it.
 */
public enum ErrorReason {
  SERVER_MESSAGE_TO_USER(403, false),
  PRECONDITION_FAILED(412, false),
  UNEXPECTED_PERMANENT_ERROR(500, false),
  /** The server could not be reached or was unavailable; the same call may succeed later. */
  UNEXPECTED_RETRYABLE_ERROR(503, true);

  private final int responseCode;
  private final boolean retryable;

  private ErrorReason(int responseCode, boolean retryable) {
    this.responseCode = responseCode;
    this.retryable = retryable;
  }

  public int getResponseCode() {
    return responseCode;
  }

  public boolean isRetryableError() {
    return retryable;
  }

  /** A code of no reason here gives UNEXPECTED_PERMANENT_ERROR. */
  public static ErrorReason forResponseCode(int responseCode) {
    for (ErrorReason reason : values()) {
      if (reason.responseCode == responseCode) {
        return reason;
      }
    }
    return UNEXPECTED_PERMANENT_ERROR;
  }
}
