/*
 * Thin wrapper over a private HashMap exposing only put, get and toString; get returns null both
 * for an absent key and for a key stored with a null value.
 */
package com.rentaro.definition.utils;

import java.util.HashMap;
import java.util.Map;

public final class TypedMap<K, V> {

  private final Map<K, V> map = new HashMap<K, V>();

  public final void put(final K key, final V value) {
    map.put(key, value);
  }

  public final V get(final K key) {
    return map.get(key);
  }

  public static <K, V> TypedMap<K, V> create() {
    return new TypedMap<K, V>();
  }

  @Override
  public final String toString() {
    return map.toString();
  }
}
