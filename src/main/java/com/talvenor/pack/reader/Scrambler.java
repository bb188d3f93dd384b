package com.talvenor.pack.reader;

/**
 * Defines a scrambling algorithm that scrambles and unscrambles content.
 */
interface Scrambler {

  /**
   * Scrambles the given content and returns the scrambled result. 
   * 
   * @param content the content to scramble
   * @return the scrambled string.
   */
  public abstract String scramble(String content);

  /**
   * Scrambles the given array of bytes.
   * @param bytes the array of bytes to scramble.
   * @return the scrambled array of bytes.
   */
  public abstract byte[] scramble(byte[] bytes);

  /**
   * Unscrambles the given bytes and returns the output.
   * @param bytes the array of bytes to unscramble
   * @return the unscrambled array of bytes
   */
  public abstract byte[] unscramble(byte[] bytes);

  /**
   * Unscrambles the given encoded content using the encoding algorithm for this encoder.
   * 
   * @param encodedContent the content encoded
   * @return the unscrambled string.
   */
  public abstract String unscramble(String encodedContent);

  /**
   * Unscrambles the given encoded content using the encoding algorithm for this encoder.
   * @param encodedContent the content encoded
   * @return the unscrambled array of strings.
   */
  public abstract String[] unscramble(String[] encodedContent);
}
