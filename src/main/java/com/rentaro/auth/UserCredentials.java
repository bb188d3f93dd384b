/*
 * Immutable, serializable pair of a username and a password; the constructor checks neither value.
 */
package com.rentaro.auth;

import java.io.Serializable;

public class UserCredentials implements Serializable {

  /**
   * A fixed serialVersionUID keeps stored instances readable after compatible changes to the
   * class.
   */
  private static final long serialVersionUID = 2907187356301645214L;

  private final String username;
  private final String password;

  public UserCredentials(final String username, final String password) {
    this.username = username;
    this.password = password;
  }

  public String getUsername() {
    return username;
  }

  public String getPassword() {
    return password;
  }

  /**
   * The password is not printed.
   */
  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("[");
    sb.append("username=").append(username);
    sb.append("]");
    return sb.toString();
  }
}
