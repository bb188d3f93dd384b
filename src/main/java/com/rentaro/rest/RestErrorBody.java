/*
 * Immutable error code and message of a failed REST response; either may be null, since the
 * constructor checks neither.
 */
package com.rentaro.rest;

/**
 * Error body of a failed REST call: {"errorCode":"...","message":"..."}.
 */
public final class RestErrorBody {

  private final String errorCode;
  private final String message;

  public RestErrorBody(String errorCode, String message) {
    this.errorCode = errorCode;
    this.message = message;
  }

  public String getErrorCode() {
    return errorCode;
  }

  public String getMessage() {
    return message;
  }
}
