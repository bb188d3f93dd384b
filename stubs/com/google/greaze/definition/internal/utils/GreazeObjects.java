// Stand-in for greaze's GreazeObjects (greaze is served by no registry), written from its callers.
package com.google.greaze.definition.internal.utils;

public final class GreazeObjects {

  public static boolean equals(Object obj1, Object obj2) {
    return obj1 == null ? obj2 == null : obj1.equals(obj2);
  }

  private GreazeObjects() {
  }
}
