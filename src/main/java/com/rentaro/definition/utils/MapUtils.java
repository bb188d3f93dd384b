/*
 * Makes a new mutable one-entry HashMap, or an empty one when the key is null, in which case the
 * value is dropped.
 */
package com.rentaro.definition.utils;

import java.util.HashMap;
import java.util.Map;

public final class MapUtils {

  public static <K, V> Map<K, V> mapOf(final K key, final V value) {
    final Map<K, V> map = new HashMap<K, V>();
    if (key != null) {
      map.put(key, value);
    }
    return map;
  }
  
  private MapUtils() {
    
  }
}
