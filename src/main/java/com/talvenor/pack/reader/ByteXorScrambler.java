/*
 * Scrambles content by XOR-ing each byte with one key byte. XOR with the same key undoes itself,
 * so scrambling and unscrambling bytes share one routine. The string forms add Base64: scramble
 * XORs and then encodes, and unscramble decodes and then XORs.
 */
package com.talvenor.pack.reader;

import com.rentaro.common.flags.Flag;
import com.rentaro.common.web.Base64;

import java.io.IOException;

/**
 * Based on the byte by byte xor scrambling algorithm.
 */
final class ByteXorScrambler implements Scrambler {

  public static final Flag<Byte> keyFlag = Flag.createFlag((byte) ':');
  /**
   * Read once when the class is initialized, so later changes to keyFlag do not reach this class.
   */
  private static final byte KEY = keyFlag.get();

  public final String scramble(String content) {
    byte[] byteData = content.getBytes();
    byte[] enc = xorBytes(byteData);
    return Base64.encodeBytes(enc);
  }

  public final byte[] scramble(byte[] bytes) {
    return xorBytes(bytes);
  }

  public final byte[] unscramble(byte[] bytes) {
    return xorBytes(bytes);
  }

  /**
   * Works in place: the caller's array is changed and the same array is returned.
   */
  private static byte[] xorBytes(byte[] byteData) {
    for(int i = byteData.length - 1; i >= 0; i--) {
      byteData[i] = (byte) (byteData[i] ^ KEY);
    }
    return byteData;
  }

  public final String unscramble(String encodedContent) {
    try {
      byte[] decodedBytes = Base64.decode(encodedContent);
      return new String(xorBytes(decodedBytes));
    } catch(IOException e) {
      throw new IllegalStateException(e);
    }
  }

  public final String[] unscramble(String[] encodedContents) {
    String[] listDecoded = new String[encodedContents.length];
    for(int i = 0; i < encodedContents.length; i++) {
      listDecoded[i] = unscramble(encodedContents[i]);
    }
    return listDecoded;
  }

}
