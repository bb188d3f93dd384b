package com.rentaro.definition.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SetUtils {

  /**
   * A mutable HashSet. As in MapUtils.mapOf, a null item yields an empty set.
   */
  public static <T> Set<T> setOf(final T item) {
    final Set<T> set = new HashSet<T>();
    if (item != null) {
      set.add(item);
    }
    return set;
  }

  /**
   * A new mutable ArrayList in the set's iteration order.
   */
  public static <T> List<T> toList(final Set<T> set) {
    return new ArrayList<T>(set);
  }

  /**
   * Shallow copy into a new HashSet.
   */
  public static <T> Set<T> copy(final Iterable<T> items) {
    final Set<T> copy = new HashSet<T>();
    for (T item : items) {
      copy.add(item);
    }
    return copy;
  }

  private SetUtils() {

  }
}
