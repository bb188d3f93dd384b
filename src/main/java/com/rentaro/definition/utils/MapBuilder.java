/*
 * Fills a HashMap by chained put calls; a repeated key keeps its last value, and build returns the
 * live map, not a copy.
 */
package com.rentaro.definition.utils;

import java.util.HashMap;
import java.util.Map;

public final class MapBuilder<K, V> {

  private final Map<K, V> map = new HashMap<K, V>();

  public final MapBuilder<K, V> put(final K key, final V value) {
    map.put(key, value);
    return this;
  }

  public final Map<K, V> build() {
    return map;
  }
}
