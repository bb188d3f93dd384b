// Stand-in for greaze's GreazePreconditions (greaze is served by no registry), written from its
// callers.
package com.google.greaze.definition.internal.utils;

public final class GreazePreconditions {

  public static void checkArgument(boolean condition) {
    if (!condition) {
      throw new IllegalArgumentException();
    }
  }

  /** The message is the exception's message as given. */
  public static void checkArgument(boolean condition, String message) {
    if (!condition) {
      throw new IllegalArgumentException(message);
    }
  }

  public static void checkNotNull(Object obj) {
    if (obj == null) {
      throw new NullPointerException();
    }
  }

  private GreazePreconditions() {
  }
}
