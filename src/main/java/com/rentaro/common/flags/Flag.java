/*
 * Wraps one value that is set at construction and can only be read.
 */
package com.rentaro.common.flags;

public final class Flag<T> {

    private final T value;

    public Flag(T value) {
        this.value = value;
    }

    public final T get() {
        return value;
    }

    /**
     * Infers the type argument from the value.
     */
    public static <V> Flag<V> createFlag(V v) {
        return new Flag<V>(v);
    }

}
