/*
 * Returns every argument unchanged, with arrays coming back as the same instance, so the NONE
 * scramble type leaves content exactly as stored.
 */
package com.talvenor.pack.reader;

/**
 * Identity scrambler that neither scrambles nor unscrambles the contents.
 */
final class NoScrambler implements Scrambler {

  public final String scramble(String content) {
    return content;
  }

  public final String unscramble(String encodedContent) {
    return encodedContent;
  }

  public final String[] unscramble(String[] encodedContent) {
    return encodedContent;
  }

  public final byte[] scramble(byte[] bytes) {
    return bytes;
  }

  public final byte[] unscramble(byte[] bytes) {
    return bytes;
  }

}
