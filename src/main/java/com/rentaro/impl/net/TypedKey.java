package com.rentaro.impl.net;

/**
 * Names a value of type T; contexts store values under the key's name.
 */
public final class TypedKey<T> {

  private final String name;

  public TypedKey(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
