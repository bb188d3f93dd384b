// Stand-in for greaze's WebContext (greaze is served by no registry), written from its callers.
package com.google.greaze.definition.rest;

import com.google.greaze.definition.TypedKey;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values that go with one call, sent as headers named by their keys.
 */
public final class WebContext {
  private final Map<String, Object> values;

  private WebContext(Map<String, Object> values) {
    this.values = values;
  }

  /** The values whose names the spec lists (all of them without a spec), as header texts. */
  public Map<String, String> getHeaders(WebContextSpec spec) {
    Map<String, String> headers = new LinkedHashMap<String, String>();
    for (Map.Entry<String, Object> entry : values.entrySet()) {
      if (spec == null || spec.getHeaderSpec().contains(entry.getKey())) {
        headers.put(entry.getKey(), String.valueOf(entry.getValue()));
      }
    }
    return headers;
  }

  public static final class Builder {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public <T> Builder put(TypedKey<T> key, T value) {
      values.put(key.getName(), value);
      return this;
    }

    public WebContext build() {
      return new WebContext(new LinkedHashMap<String, Object>(values));
    }
  }
}
