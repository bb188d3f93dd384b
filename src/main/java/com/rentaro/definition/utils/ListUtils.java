/*
 * Copies a list into a new ArrayList, or removes the first element equal to a value from the given
 * list itself and returns that same list.
 */
package com.rentaro.definition.utils;

import java.util.ArrayList;
import java.util.List;

public final class ListUtils {

  public static <T> List<T> copy(final List<T> list) {
    final List<T> copy = new ArrayList<T>();
    copy.addAll(list);
    return copy;
  }


  public static <T> List<T> subtract(final List<T> list, final T toSubtract) {
    list.remove(toSubtract);
    return list;
  }
}
