// Stand-in for greaze's TypedKey (greaze is served by no registry), written from its callers.
package com.google.greaze.definition;

/**
 * Names a value of type T in a WebContext; the name is the header that carries it.
 */
public final class TypedKey<T> {
  private final String name;

  public TypedKey(String name, Class<T> classOfT) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
