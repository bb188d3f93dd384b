/*
 * Builds fake question-and-answer data for tests. Each index gets a RotoEntry filled with numbered
 * strings and random shorts, and a database entry holding one score per ScoreType and one flag per
 * ListType. Scores come from a Scorer callback whose default is the index modulo 41. createQandADb
 * wraps 100 such entries into a QandADb at level 1.
 */
package com.talvenor.rotomem.model;

import com.talvenor.pack.model.RotoEntry;
import com.talvenor.rotomem.qadb.ListType;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.qadb.QandADbEntry;
import com.talvenor.rotomem.qadb.QandAEntry;
import com.talvenor.rotomem.qadb.ScoreType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class QandADbStub {
  public static final byte DEFAULT_PSCORE = 24;
  public static final byte DEFAULT_QSCORE = 36;
  public static final byte DEFAULT_SSCORE = 36;
  public static final byte DEFAULT_LSCORE = 36;

  
  /**
   * This Random is unseeded, so the shorts differ from run to run and tests must not depend on
   * their values.
   */
  static final Random random = new Random();
  static final int DEFAULT_SIZE = 100;

  /** Supplies the initial score of an entry for a score type. */
  public interface Scorer {
    byte getScore(int index, ScoreType scoreType);
  }

  public static List<QandAEntry> createEntries(int size) {
    List<QandAEntry> entries = new ArrayList<QandAEntry>();
    populateEntries(entries, size, new Scorer() {
      @Override
      public byte getScore(int index, ScoreType scoreType) {
        // Every ScoreType gets the same score, kept within 0 to 40 so it fits a byte. For example,
        // index 45 gives 4.
        return (byte) (index % 41);
      }
    });
    return entries;
  }

  public static void populateEntries(List<QandAEntry> entries, int size) {
    populateEntries(entries, size, new Scorer() {
      @Override
      public byte getScore(int index, ScoreType scoreType) {
        return (byte) (index % 41);
      }
    });
  }

  public static void populateEntries(List<QandAEntry> entries, int size, Scorer scorer) {
    // A first pass computes one score array per index before any entry is built.
    final byte[][] scores = new byte[size][];
    for (int courseIndex  = 0; courseIndex < size; courseIndex++) {
      final ScoreType[] scoreTypes = ScoreType.values();
      byte[] ss = new byte[scoreTypes.length];
      for (int k = 0; k < ss.length; k++) {
        ss[k] = scorer.getScore(courseIndex, scoreTypes[k]);
      }
      scores[courseIndex] = ss;
    }
    for (int courseIndex = 0; courseIndex < size; courseIndex++) {
      String question = "question" + courseIndex;
      RotoEntry rotoEntry = RotoEntry.create(courseIndex, question,
          numberedStrings("answer_" + courseIndex + "_"),
          numberedStrings("examples_" + courseIndex + "_"),
          numberedStrings("choice_" + courseIndex + "_"),
          randomShorts(size),
          "pronunication" + courseIndex, courseIndex % 10, "hint" + courseIndex);
      boolean[] lists = alternatingFlags();
      QandADbEntry qandADbEntry = QandADbEntry.create(question, scores[courseIndex], lists);
      entries.add(QandAEntry.create(rotoEntry, qandADbEntry));
    }
  }
  
  private static boolean[] alternatingFlags() {
    ListType[] values = ListType.values();
    boolean[] flags = new boolean[values.length];
    for (int i = 0; i < flags.length; i++) {
      // Even positions are true and odd positions false. For example, three list types give true,
      // false, true.
      flags[i] = i % 2 == 0;
    }
    return flags;
  }

  private static short[] randomShorts(int bound) {
    int size = 5;
    short[] shorts = new short[size];
    for (int i = 0; i < shorts.length; i++) {
      // Values fall in 0 to bound minus 1, and bound is the entry count, so with 100 entries each
      // value is a valid index.
      shorts[i] = (short) random.nextInt(bound);
    }
    return shorts;
  }

  private static String[] numberedStrings(String seed) {
    final String[] strings = new String[5];
    for (int i = 0; i < strings.length; i++) {
      // Produces five strings from seed0 to seed4, for example answer_3_0 through answer_3_4.
      strings[i] = seed + String.valueOf(i);
    }
    return strings;
  }

  public static final QandADb createQandADb() {
    // Starts at level 1, which SessionControllerImplTest relies on when it checks the level.
    int currentLevel = 1;
    List<QandAEntry> entries = createEntries(DEFAULT_SIZE);
    return new QandADb(25, currentLevel, entries, true, true);
  }
}
