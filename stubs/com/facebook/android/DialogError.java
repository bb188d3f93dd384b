package com.facebook.android;

/**
 * Stand-in for the Facebook Android SDK's DialogError (see Facebook): a dialog that could not be
 * shown, handed to Facebook.DialogListener.onError.
 */
public class DialogError extends Exception {

  private static final long serialVersionUID = 1L;

  public DialogError(String message) {
    super(message);
  }
}
