/*
 * Tests EntrySelector over a list of question-and-answer entries using the practice score type.
 * setUp gives the selector an empty list. Most tests fill that same list object afterwards with
 * stub entries and expect the selector to pick them up. The cases cover capping the result at the
 * list size, distinct picks, exclusion lists whose picks get appended, a preference for entries
 * with non-zero scores, and the order in which firstNotIn finds the first non-excluded entry.
 */
package com.talvenor.rotomem.engine;

import com.talvenor.rotomem.model.QandADbStub;
import com.talvenor.rotomem.qadb.QandAEntry;
import com.talvenor.rotomem.qadb.ScoreType;
import com.rentaro.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class EntrySelectorTest extends TestCase {

  private List<QandAEntry> entries;
  private ScoreType scoreType;
  private EntrySelector selector;

  @Override
  protected void setUp() throws Exception {
    super.setUp();
    entries = new ArrayList<QandAEntry>();
    scoreType = ScoreType.PRACTICE;
    selector = new EntrySelector(entries, scoreType);
  }

  public void testSelectEmpty() {
    // Rebuilds the list and selector locally so this case runs on an empty list; selecting zero
    // entries must leave the target list empty.
    entries = new ArrayList<QandAEntry>();
    scoreType = ScoreType.PRACTICE;
    selector = new EntrySelector(entries, scoreType);
    List<QandAEntry> selected = new ArrayList<QandAEntry>();
    selector.selectIn(selected, entries.size(), new ArrayList<QandAEntry>());
    assertEquals(entries.size(), selected.size());
  }

  public void testSelectAll() {
    QandADbStub.populateEntries(entries, 20);
    List<QandAEntry> selected = selector.select(entries.size());
    assertEquals(entries.size(), selected.size());
    // Ensure selected entries were all taken from the database
    for (QandAEntry entry: selected) {
      // The stub entries have database indices below 20, so any larger index would mean the entry
      // came from somewhere else.
      assertTrue(entry.getIndexInQandADb() < 20);
    }
  }

  public void testSelectedEntriesAreDistinct() {
    QandADbStub.populateEntries(entries, 25);
    List<QandAEntry> selected = selector.select(entries.size());
    // One flag per database index; seeing an index a second time fails the assertion below.
    boolean[] expectedFound = new boolean[25];
    for (int i=0; i<25; i++) {
      expectedFound[i] = false;
    }
    for (QandAEntry entry: selected) {
      assertFalse(expectedFound[entry.getIndexInQandADb()]);
      expectedFound[entry.getIndexInQandADb()] = true;
    }
  }

  public void testSelectMoreFromASmallerList() {
    QandADbStub.populateEntries(entries, 15);
    // Asking for 35 entries from a list of 15 must return all 15 rather than fail or repeat
    // entries.
    assertEquals(15, selector.select(35).size());
  }

  public void testSelectMultiple() {
    QandADbStub.populateEntries(entries, 15);
    List<QandAEntry> excludeList = selector.select(5);
    // The copy keeps the exclusions as they were before selectIn, which is expected to append each
    // entry it picks to excludeList.
    List<QandAEntry> initialExcludeList = Lists.copyOf(excludeList);
    List<QandAEntry> selected = new ArrayList<QandAEntry>();
    selector.selectIn(selected, 5, excludeList);
    assertEquals(5, selected.size());
    // Built after selectIn, so the failure message shows excludeList with the new picks already
    // added.
    final String message = String.format("{selected: %s, initialExcludeList: %s, excludeList: %s}",
                                         selected, initialExcludeList, excludeList);
    // Ensure that selected entries were not in initialExcludeList but were added afterwards
    for (QandAEntry entry: selected) {
      assertFalse(message, containsEntry(entry, initialExcludeList));
      assertTrue(message, containsEntry(entry, excludeList));
    }
  }

  public void testEntriesWithNonZeroValuesSelectedFirst() {
    // The builder's text becomes the assertion message, ending with the scores of the selected
    // entries for diagnosis.
    final StringBuilder builder = new StringBuilder("scores:{");
    ScoreLogger logger = new ScoreLogger(builder);
    builder.append('}');
    QandADbStub.populateEntries(entries, 390, logger);
    List<QandAEntry> selected = selector.select(20);
    builder.append("\nSelected Scores:{");
    for (QandAEntry entry: selected) {
      builder.append(entry.getScore(scoreType)).append(',');
    }
    builder.append('}');
    // Ensure selected entries are all non-zero
    for (QandAEntry entry: selected) {
      // Out of 390 stub entries, each of the 20 picks must have a positive practice score.
      assertTrue(builder.toString(), entry.getScore(scoreType)>0);
    }
  }

  public void testSelectWhenAllExcluded() {
    QandADbStub.populateEntries(entries, 20);
    List<QandAEntry> excludeList = Lists.copyOf(entries);
    // With every entry excluded there is nothing left to pick, and the expected result is null
    // rather than an empty list.
    assertNull(selector.select(excludeList));
  }

  public void testFindFirstNotPresentIn() {
    QandADbStub.populateEntries(entries, 20);
    List<QandAEntry> excludeList = new ArrayList<QandAEntry>();
    // firstNotIn walks the list in order: with nothing excluded it gives entries[0], after
    // excluding that it gives entries[1], and with all entries excluded it gives null.
    QandAEntry firstWord = selector.firstNotIn(excludeList);
    assertEquals(entries.get(0), firstWord);
    excludeList.add(entries.get(0));
    QandAEntry secondWord = selector.firstNotIn(excludeList);
    assertEquals(entries.get(1), secondWord);
    excludeList = Lists.copyOf(entries);
    assertNull(selector.firstNotIn(excludeList));
  }
  
  /**
   * Matches entries by database index rather than by object identity, so separate objects for the
   * same database entry count as equal.
   */
  private static boolean containsEntry(QandAEntry candidate, List<QandAEntry> entries) {
    boolean result = false;
    for (QandAEntry entry: entries) {
      if (entry.getIndexInQandADb() == candidate.getIndexInQandADb()) {
        result = true;
        break;
      }
    }
    return result;
  }
}
