/*
 * Bounds integers into a range and draws random values from a shared Random.
 */
package com.rentaro.common.utils;

import java.util.Random;

public final class MyIntegers {

    private static final Random RAND = new Random();

    public static int sanitize(int number, int max) {
        // For example, sanitize(-7, 5) gives 7 % 5 = 2; max must be positive or the modulo throws.
        return makeNonNegative(number) % max;
    }

    public static int getNextRandom(int max) {
        // Returns a value from 0 up to max - 1; max must be positive.
        return RAND.nextInt(max);
    }

    private static int makeNonNegative(int num) {
        return num < 0 ? -num : num;
    }

}
