/*
 * Immutable, serializable pair of a Facebook id and access token carried inside Credentials. The
 * no-argument constructor leaves both fields null.
 */
package com.rentaro.auth;

import java.io.Serializable;

public class FacebookCredentials implements Serializable {

  /**
   * Constants whose text equals the names of the two fields below.
   */
  public static final String ID = "id";
  public static final String ACCESS_TOKEN = "accessToken";

  private static final long serialVersionUID = 4345955718494415487L;

  private final String id;
  private final String accessToken;

  public FacebookCredentials() {
    this(null, null);
  }

  public FacebookCredentials(final String id, final String accessToken) {
    this.id = id;
    this.accessToken = accessToken;
  }

  public String getId() {
    return id;
  }

  public String getAccessToken() {
    return accessToken;
  }

  /**
   * Renders both fields, for example [id=42, accessToken=abc].
   */
  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("[");
    sb.append("id=").append(id);
    sb.append(", accessToken=").append(accessToken);
    sb.append("]");
    return sb.toString();
  }
}
