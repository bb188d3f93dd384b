/*
 * Holds a single default user with id 0, plus a one-element array of it.
 */
package com.talvenor.rotomem.model;

public final class RotoDefaults {

  public static final User USER = new User(0, "You");
  public static final User[] USERS = new User[]{USER};

  private RotoDefaults() {
	}
}
