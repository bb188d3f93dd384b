/*
 * An immutable two-value holder with public final fields, a reference-identity comparison and a
 * brace-wrapped string form.
 */
package com.rentaro.common.collect;

public final class Pair<F, S> {

    public final F first;
    public final S second;

    public Pair(F f, S s) {
        this.first = f;
        this.second = s;
    }

    /**
     * @return True if the pair is equal when comparing their references
     */
    public final boolean equalByReferences(final Pair<F, S> pair) {
        // Uses == rather than equals(), so two pairs holding equal but distinct strings compare
        // false; a null argument gives false.
        return (pair != null
                && this.first == pair.first
                && this.second == pair.second);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // For example, a pair of 1 and "x" prints as "{1, x}"; null members print as "null".
        sb.append("{").append(first).append(", ").append(second).append("}");
        return sb.toString();
    }

    /**
     * Lets the compiler infer both type arguments from the values passed.
     */
    public static <FIRST, SECOND> Pair<FIRST, SECOND> create(FIRST f, SECOND s) {
        return new Pair<FIRST, SECOND>(f, s);
    }

}
