/*
 * Returns a shared String for a range of chars. It hashes the range, mixes the hash bits, and uses
 * the result to pick one of 512 slots in a fixed array. A slot's String is reused only when its
 * length and every char match; otherwise a new String replaces it.
 */
package com.rentaro.repackaged.google.gson.stream;

/**
 * A simple Strings pool. Used to reduce the memory fingerprint of Strings.
 */
final class StringPool {

  private final String[] pool = new String[512];

  public final String get(final char[] buffer, final int offset, final int count) {
    int result = 0;
    final int end = offset + count;
    for (int i = offset; i < end; i++) {
      result = 31 * result + buffer[i];
    }
    result ^= (result >>> 12) ^ (result >>> 20);
    result ^= (result >>> 7) ^ (result >>> 4);

    // The pool length is 512, a power of two, so masking with 511 keeps the index within 0..511
    // even when the mixed hash is negative.
    final int index = result & (pool.length - 1);

    String value = pool[index];
    if (value == null || value.length() != count) {
      value = new String(buffer, offset, count);
      pool[index] = value;
    } else {
      for (int i = 0; i < count; i++) {
        if (value.charAt(i) != buffer[offset + i]) {
          value = new String(buffer, offset, count);
          pool[index] = value;
          return value;
        }
      }
    }
    return value;
  }
}
