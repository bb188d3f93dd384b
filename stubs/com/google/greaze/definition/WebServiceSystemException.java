// Stand-in for greaze's WebServiceSystemException (greaze is served by no registry), written from
// its callers.
package com.google.greaze.definition;

/**
 * Every failure of a web service call: the server's answer, a network failure or an unreadable
 * reply.
 */
public class WebServiceSystemException extends RuntimeException {
  private static final long serialVersionUID = 1L;
  private final ErrorReason reason;

  public WebServiceSystemException(ErrorReason reason, String message) {
    super(message);
    this.reason = reason;
  }

  public WebServiceSystemException(ErrorReason reason, Throwable cause) {
    super(cause);
    this.reason = reason;
  }

  public ErrorReason getReason() {
    return reason;
  }
}
