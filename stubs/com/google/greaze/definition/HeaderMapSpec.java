// Stand-in for greaze's HeaderMapSpec (greaze is served by no registry), written from its callers.
package com.google.greaze.definition;

import java.lang.reflect.Type;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The headers a call carries, built by {@link HeaderMapSpec.Builder}.
 */
public final class HeaderMapSpec {
  private final Set<String> names;

  HeaderMapSpec(Set<String> names) {
    this.names = names;
  }

  public boolean contains(String name) {
    return names.contains(name);
  }

  public static final class Builder {
    private final Set<String> names = new LinkedHashSet<String>();

    public <T> Builder put(TypedKey<T> key, Type type) {
      names.add(key.getName());
      return this;
    }

    public HeaderMapSpec build() {
      return new HeaderMapSpec(names);
    }
  }
}
