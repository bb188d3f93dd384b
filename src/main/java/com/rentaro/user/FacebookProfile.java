/*
 * Immutable, serializable id and name of a Facebook user; FacebookAccount extends it with an
 * access token.
 */
package com.rentaro.user;

import java.io.Serializable;

/**
 * Public part of a Facebook account: its id and name.
 */
public class FacebookProfile implements Serializable {

  private static final long serialVersionUID = 5167021871932870251L;

  private final String id;
  private final String name;

  public FacebookProfile(final String id, final String name) {
    this.id = id;
    this.name = name;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    // Prints, for example, [id=42, name=x]; a null field appears as the text null.
    final StringBuilder sb = new StringBuilder("[");
    sb.append("id").append("=").append(id);
    sb.append(", ").append("name").append("=").append(name);
    sb.append("]");
    return sb.toString();
  }
}
