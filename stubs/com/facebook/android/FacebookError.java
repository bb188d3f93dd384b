package com.facebook.android;

/**
 * Stand-in for the Facebook Android SDK's FacebookError (see Facebook): an error that the graph
 * answers, thrown from requests and handed to listeners.
 */
public class FacebookError extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public FacebookError(String message) {
    super(message);
  }
}
