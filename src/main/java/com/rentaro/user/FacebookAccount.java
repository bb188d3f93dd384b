package com.rentaro.user;

/**
 * A Facebook profile together with the access token of its signed-in owner. The token may be null
 * when the account comes from the server.
 */
public class FacebookAccount extends FacebookProfile {

  private static final long serialVersionUID = -4306957338236174409L;

  private final String accessToken;

  /**
   * The access token comes first, before id and name.
   */
  public FacebookAccount(final String accessToken, final String id, final String name) {
    super(id, name);
    this.accessToken = accessToken;
  }

  public boolean hasAccessToken() {
    return accessToken != null;
  }

  public String getAccessToken() {
    return accessToken;
  }
}
