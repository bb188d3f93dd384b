package com.talvenor.pack;

import com.talvenor.pack.reader.ScrambleType;
import com.rentaro.common.flags.Flag;

import java.util.Collection;
import java.util.LinkedList;

/**
 * Flags for the Pack.
 */
public final class FlagsPack {

  /**
   * Flag containing the version of the deserializer to use when reading pack files.
   * It defaults to 1.
   */
  public static final Flag<Integer> PACK_DESERIALIZER_VERSION = Flag.createFlag(1);

  /**
   * The scramblers that are accepted.
   * @see ScrambleType
   */
  public static final Flag<Collection<ScrambleType>> ACCEPTED_SCRAMBLERS;
  static {
    // Only BYTE_XOR is listed here; the app's module adds the scramble type it reads packs with.
    Collection<ScrambleType> colSCRAMBLERS = new LinkedList<ScrambleType>();
    colSCRAMBLERS.add(ScrambleType.BYTE_XOR);
    // The flag wraps this list itself, so adding to it later changes what the flag holds.
    ACCEPTED_SCRAMBLERS = Flag.createFlag(colSCRAMBLERS);
  }
}
