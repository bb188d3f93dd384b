/*
 * Argument and state checks that throw unchecked exceptions when a condition fails; the two null
 * checks return their argument so calls can be chained.
 */
package com.rentaro.common.debug;

public final class MyPreconditions {

    public static <T> T checkNotNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    /**
     * Returns the null argument; any non-null value raises NullPointerException.
     */
    public static <T> T checkNull(T obj) {
        if (obj != null) {
            throw new NullPointerException();
        }
        return obj;
    }

    /**
     * Delegates with a null message, so a failed check gives an IllegalArgumentException whose
     * message is empty.
     */
    public static void checkArgument(boolean expression) {
        checkArgument(null, expression);
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(final String errorMessage, boolean expression) {
        if (!expression) {
            String realError = errorMessage;
            // A null message is turned into the empty string before throwing.
            if (realError == null) {
                realError = "";
            }
            throw new IllegalArgumentException(realError);
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /**
     * Throws IllegalStateException on every call, with no message.
     */
    public static void fail(String error) {
        throw new IllegalStateException();
    }

}
