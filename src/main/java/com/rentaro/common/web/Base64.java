/*
 * Static wrappers over java.util.Base64 that turn decode errors into IOException, so callers
 * handle them like I/O failures.
 */
package com.rentaro.common.web;

import java.io.IOException;

/**
 * Standard Base64 encoding and decoding, done by {@link java.util.Base64}.
 */
public final class Base64 {

    private Base64() {
    }

    public static String encodeBytes(byte[] source) {
        return java.util.Base64.getEncoder().encodeToString(source);
    }

    public static byte[] decode(String source) throws IOException {
        return decode(source.getBytes("US-ASCII"));
    }

    public static byte[] decode(byte[] source) throws IOException {
        try {
            // The MIME decoder skips line breaks and other characters outside the Base64 alphabet,
            // so wrapped input decodes; bad padding still throws.
            return java.util.Base64.getMimeDecoder().decode(source);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
