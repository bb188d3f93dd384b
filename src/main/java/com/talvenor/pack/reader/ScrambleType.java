package com.talvenor.pack.reader;

/**
 * Defines the encoding of the content.
 */
public enum ScrambleType {

  /**
   * Each constant holds one shared scrambler instance, used by every caller of that type.
   */
  NONE(new NoScrambler()),
  BYTE_XOR(new ByteXorScrambler()),
  ;

  /**
   * Related scrambler for an encoding type.
   */
  private final Scrambler scrambler;

  /**
   * Returns an encoding for the given type, defaulting to NONE when no matching one is found.
   * 
   * @param type the type of encoding desired.
   * @return the desired encoding type or NONE if none is found for that parameter.
   */
  public static ScrambleType from(String type) {
    // Null and unknown names both give NONE, so a misspelled type silently means no unscrambling.
    if (type == null) {
      return NONE;
    }
    // Matching ignores case, so "byte_xor" and "BYTE_XOR" both select this type.
    if (type.equalsIgnoreCase(BYTE_XOR.toString())) {
      return BYTE_XOR;
    }
    return NONE;
  }

  private ScrambleType(Scrambler decoder) {
    this.scrambler = decoder;
  }

  /**
   * Scrambles the given content using the scrambling algorithm for this encoder.
   * 
   * @param content the content to scramble
   * @return the scrambled string.
   */
  public final String scramble(String content) {
    // For BYTE_XOR the result is Base64 text; for NONE it is the input unchanged.
    return scrambler.scramble(content);
  }

  /**
   * Scrambles the given bytes using the scrambling algorithm for this encoder.
   * @param bytes the array of bytes to scramble.
   * @return the scrambled array of bytes.
   */
  public final byte[] scramble(byte[] bytes) {
    // The byte variants may modify and return the given array rather than a new one, as BYTE_XOR
    // does.
    return scrambler.scramble(bytes);
  }

  /**
   * Unscrambles the given bytes and returns the output.
   * @param bytes the array of bytes to unscramble
   * @return the unscrambled array of bytes
   */
  public final byte[] unscramble(byte[] bytes) {
    return scrambler.unscramble(bytes);
  }

  /**
   * Unscrambles the given encoded content using the encoding algorithm for this encoder.
   * 
   * @param encodedContent the content encoded
   * @return the unscrambled string.
   */
  public final String unscramble(String encodedContent) {
    return scrambler.unscramble(encodedContent);
  }

  /**
   * Unscrambles the given encoded content using the encoding algorithm for this encoder.
   * @param encodedContent the content encoded
   * @return the unscrambled array of strings.
   */
  public final String[] unscramble(String[] encodedContent) {
    return scrambler.unscramble(encodedContent);
  }
}
