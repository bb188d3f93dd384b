// Stand-in for greaze's HeaderMapSpec builder under the top-level name its callers import
// (greaze is served by no registry), written from its callers.
package com.google.greaze.definition;

import java.lang.reflect.Type;
import java.util.LinkedHashSet;
import java.util.Set;

public final class HeaderMapSpec$Builder {
  private final Set<String> names = new LinkedHashSet<String>();

  public <T> HeaderMapSpec$Builder put(TypedKey<T> key, Type type) {
    names.add(key.getName());
    return this;
  }

  public HeaderMapSpec build() {
    return new HeaderMapSpec(names);
  }
}
