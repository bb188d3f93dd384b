/*
 * Serializable holder for one kind of login credential, either a username/password pair or a
 * Facebook id and access token. The has methods tell which one is set.
 */
package com.rentaro.auth;

import java.io.Serializable;

public class Credentials implements Serializable {

  public static final String USER_CREDENTIALS = "userCredentials";
  public static final String FACEBOOK_CREDENTIALS = "facebookCredentials";

  private static final long serialVersionUID = -2704674942195423530L;

  /**
   * At most one of these two fields is non-null, because each constructor sets the other to null.
   * The no-argument constructor leaves both null, so both has methods return false.
   */
  private final UserCredentials userCredentials;
  private final FacebookCredentials facebookCredentials;

  public Credentials() {
    this.userCredentials = null;
    this.facebookCredentials = null;
  }

  public Credentials(final UserCredentials userCredentials) {
    this.userCredentials = userCredentials;
    this.facebookCredentials = null;
  }

  public Credentials(final FacebookCredentials facebookCredentials) {
    this.userCredentials = null;
    this.facebookCredentials = facebookCredentials;
  }

  public boolean hasUserCredentials() {
    return userCredentials != null;
  }

  public UserCredentials getUserCredentials() {
    return userCredentials;
  }

  public boolean hasFacebookCredentials() {
    return facebookCredentials != null;
  }

  public FacebookCredentials getFacebookCredentials() {
    return facebookCredentials;
  }

  /**
   * Prints both fields, showing null for the unused one.
   */
  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("[");
    sb.append("userCredentials=").append(userCredentials);
    sb.append(", facebookCredentials=").append(facebookCredentials);
    sb.append("]");
    return sb.toString();
  }
}
