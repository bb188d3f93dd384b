// Stand-in for greaze's GreazeStrings (greaze is served by no registry), written from its callers.
package com.google.greaze.definition.internal.utils;

public final class GreazeStrings {

  /** Null, empty or only blanks. */
  public static boolean isEmpty(String str) {
    return str == null || str.trim().length() == 0;
  }

  public static boolean equals(String str1, String str2) {
    return str1 == null ? str2 == null : str1.equals(str2);
  }

  private GreazeStrings() {
  }
}
