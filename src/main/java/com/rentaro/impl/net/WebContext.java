/*
 * Holds per-request values stored under TypedKey names. The Builder fills a map, and build hands
 * that same map to the new context without copying it, so a put after build changes contexts
 * already built.
 */
package com.rentaro.impl.net;

import java.util.HashMap;
import java.util.Map;

public class WebContext {

  private final Map<String, Object> map;

  public WebContext() {
    this(new HashMap<String, Object>());
  }

  WebContext(Map<String, Object> map) {
    this.map = map;
  }

  /**
   * The cast is unchecked: two keys with the same name but different types share one entry, and a
   * wrong type surfaces only where the value is used. A missing key gives null.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public <T> T get(TypedKey<T> key) {
    return (T) map.get(key.getName());
  }

  /**
   * Tells a key stored with a null value apart from an absent key, which get cannot.
   */
  public <T> boolean contains(TypedKey<T> key) {
    return map.containsKey(key.getName());
  }

  @Override
  public String toString() {
    return map.toString();
  }

  public static final class Builder {
    private final Map<String, Object> map = new HashMap<String, Object>();

    public final <T> Builder put(TypedKey<T> key, T value) {
      map.put(key.getName(), value);
      return this;
    }
    
    public final WebContext build() {
      return new WebContext(map);
    }
  }
}
