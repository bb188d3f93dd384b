/*
 * Writes pack files byte by byte in the format PackReaderBase reads. It loads one through
 * ProviderQandADb over a fake data store holding a saved record, then checks entries, blanked
 * examples, saved scores and revision marks. It also checks that a pack with an unusable scramble
 * type, or a minimum engine version above the engine's, fails with a PackException carrying the
 * matching reason. pack builds the Base64 text, and reader serves it as the bytes to load.
 */
package com.talvenor.rotomem.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talvenor.pack.reader.PackReader;
import com.talvenor.pack.reader.PackReaderBase;
import com.talvenor.pack.reader.ScrambleType;
import com.talvenor.pack.storage.ErrorReason;
import com.talvenor.pack.storage.PackException;
import com.talvenor.rotomem.fixtures.AppConfigStoreFake;
import com.talvenor.rotomem.fixtures.PackStoreFake;
import com.talvenor.rotomem.persist.DataStoreImpl;
import com.talvenor.rotomem.qadb.ListType;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.qadb.QandADbEntry;
import com.talvenor.rotomem.qadb.QandAListInMemory;
import com.talvenor.rotomem.qadb.ScoreType;
import com.rentaro.common.web.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;

import org.junit.Test;

/**
 * A pack file read by PackReader becomes the QandADb the engine plays, joined by question to the
 * saved scores and level, as AppModuleRotomem wires it.
 */
public class PackReaderQandADbTest {

  @Test
  public void packBecomesQandADbWithSavedScores() throws IOException {
    // Three words, scrambled with BYTE_XOR and needing engine version 1.
    final PackReader reader = reader(pack("BYTE_XOR", 1, "ALPHA", "BRAVO", "CHARLIE"));
    // Only BRAVO has a saved record, and the assertions below read its quiz score and revision
    // mark from it. ALPHA and CHARLIE keep their defaults, such as the quiz score of 64.
    QandADbEntry saved = new QandADbEntry("BRAVO", new byte[] {1, 2, 3, 4}, new boolean[] {false, true});
    DataStoreImpl dataStore = new DataStoreImpl(new PackStoreFake(Collections.singletonList(saved)),
        new AppConfigStoreFake());
    // With 2 passed here, size() counts 2 playable entries while getTotalSize() counts all 3.
    QandADb db = new ProviderQandADb(new ProviderPackConfig(dataStore, 0),
        new ProviderQandAList(() -> new QandAListInMemory(reader.load()), false), 2, true, false, true).get();

    assertEquals(3, db.getTotalSize());
    assertEquals(2, db.size());
    assertEquals("meaning of ALPHA", db.getEntry("ALPHA").getAnswer()[0]);
    // The word marked with underscores in the example is shown as blanks.
    assertEquals("Say ______ twice.", db.getEntry("ALPHA").getFillInTheBlanksExample());
    assertEquals(3, db.getEntry("BRAVO").getScore(ScoreType.QUIZ));
    assertTrue(db.getEntry("BRAVO").isPresentIn(ListType.REVISION));
    assertEquals(64, db.getEntry("CHARLIE").getScore(ScoreType.QUIZ));
  }

  @Test
  public void packsTheEngineCannotReadAreRefused() throws IOException {
    // A pack scrambled with NONE is refused as invalid. One asking for engine version 2 asks for
    // an engine upgrade.
    assertRefused(pack("NONE", 1, "ALPHA"), ErrorReason.INVALID_PACK);
    assertRefused(pack("BYTE_XOR", 2, "ALPHA"), ErrorReason.UPGRADE_ENGINE);
  }

  private static void assertRefused(byte[] pack, ErrorReason reason) {
    try {
      reader(pack).load();
      fail();
    } catch (RuntimeException e) {
      // load wraps the PackException in a RuntimeException, so the reason is read from the cause.
      // Any other cause fails the cast and the test.
      assertEquals(reason, ((PackException) e.getCause()).getReason());
    }
  }

  private static PackReader reader(final byte[] bytes) {
    return new PackReaderBase() {
      @Override
      protected byte[] loadBytes() {
        // Each load gets a copy, so the test's array stays as written whatever the reader does
        // with the bytes.
        return bytes.clone();
      }
    };
  }

  /**
   * The pack file format: Base64 text of a little-endian header and the scrambled entry stream.
   */
  static byte[] pack(String scrambleType, int minEngineVersion, String... words) throws IOException {
    // The entry stream is the count, then for each word its question, string arrays of meanings,
    // examples and choices, an empty string, the int 1 and another empty string. The order must
    // match the reader's.
    ByteArrayOutputStream entries = new ByteArrayOutputStream();
    writeInt(entries, words.length);
    for (String word : words) {
      writeString(entries, word);
      writeStrings(entries, "meaning of " + word);
      writeStrings(entries, "Say _" + word.toLowerCase() + "_ twice.");
      writeStrings(entries, "choice of " + word);
      writeString(entries, "");
      writeInt(entries, 1);
      writeString(entries, "");
    }
    // Only the entry stream is scrambled; the header written next stays plain and names the
    // scramble type.
    byte[] contents = ScrambleType.valueOf(scrambleType).scramble(entries.toByteArray());
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Header layout: a 2-byte minimum engine version, three strings (list type, scramble type, a
    // further "NONE"), the 4-byte contents length, then the contents.
    writeShort(out, minEngineVersion);
    writeString(out, "WORD_LIST");
    writeString(out, scrambleType);
    writeString(out, "NONE");
    writeInt(out, contents.length);
    out.write(contents);
    return Base64.encodeBytes(out.toByteArray()).getBytes("US-ASCII");
  }

  private static void writeShort(ByteArrayOutputStream out, int value) {
    // ByteArrayOutputStream.write keeps the low 8 bits, so the low byte is written first. For
    // example, 258 is written as 2 then 1, and bits above the sixteenth are dropped.
    out.write(value);
    out.write(value >> 8);
  }

  private static void writeInt(ByteArrayOutputStream out, int value) {
    // An int is written as two little-endian shorts, low half first, so 3 becomes 3, 0, 0, 0.
    writeShort(out, value);
    writeShort(out, value >> 16);
  }

  private static void writeString(ByteArrayOutputStream out, String value) throws IOException {
    byte[] bytes = value.getBytes("UTF-8");
    // The length prefix counts UTF-8 bytes, not characters.
    writeShort(out, bytes.length);
    out.write(bytes);
  }

  private static void writeStrings(ByteArrayOutputStream out, String... values) throws IOException {
    writeShort(out, values.length);
    for (String value : values) {
      writeString(out, value);
    }
  }
}
