/*
 * Null-tolerant equality: true for the same reference, including two nulls, else a.equals(b) when
 * a is non-null.
 */
package com.rentaro.definition.utils;

public final class Objects {
  
  public static <T> boolean equal(final T a, final T b) {
    return a == b || (a != null && a.equals(b));
  }
}
