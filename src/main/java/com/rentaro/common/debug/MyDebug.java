/*
 * A debug switch fixed at false, plus print methods with empty bodies, so every call to them does
 * nothing.
 */
package com.rentaro.common.debug;

public final class MyDebug {

    public static final boolean DEBUG = false;

    public static void println(String s) {
    }

    public static void print(String s) {
    }

    public static void print(Throwable t) {
    }

}
