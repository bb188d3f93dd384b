/*
 * Tests EntryPool against a stub question-and-answer database. setUp builds a pool with a practice
 * size of six and the flag false. It then adds each database entry whose index is in an EntryList
 * built from 1 and 5. Most tests compare the pool's contents with that list.
 */
package com.talvenor.rotomem.engine;

import com.talvenor.rotomem.model.QandADbStub;
import com.talvenor.rotomem.model.QandASession;
import com.talvenor.rotomem.qadb.QandADb;
import com.rentaro.common.collect.EntryList;

import junit.framework.TestCase;

public class EntryPoolTest extends TestCase {

  private static final int PRACTICE_SIZE = 6;

  private QandADb db;
  private EntryList expectedEntries;
  private EntryPool pool;

  @Override
  protected void setUp() throws Exception {
    super.setUp();
    db = QandADbStub.createQandADb();
    expectedEntries = new EntryList(1, 5);
    pool = new EntryPool(db, PRACTICE_SIZE, false);
    for (int i=0; i<expectedEntries.size(); i++) {
      pool.add(db.getEntry(expectedEntries.elementAt(i)));
    }
  }

  public void testEntryPoolQandADbIntIntEntryList() {
    assertEquals(expectedEntries, pool.getPool());
  }

  public void testEntryPoolQandADbIntIntBoolean() {
    pool = new EntryPool(db, PRACTICE_SIZE, true);
    // With the flag true, the pool is expected to equal an EntryList built from 0 and the database
    // size, without any entries being added.
    assertEquals(new EntryList(0, db.size()), pool.getPool());
  }

  public void testCreateQandASession() {
    QandASession session = pool.createQandASession();
    // The session holds at most the practice size and never more than the pool has, so its
    // expected size is the smaller of the two.
    assertEquals(Math.min(PRACTICE_SIZE, expectedEntries.size()), session.size());
    for (int i=0; i<session.size(); i++) {
      assertTrue(expectedEntries.contains(session.getCurrent().getIndexInQandADb()));
    }
  }

  public void testAdd() {
    // Index 85 is not among setUp's entries, so finding it afterwards shows that add took effect.
    pool.add(db.getEntry(85));
    assertTrue(pool.getPool().contains(85));
  }
  
  public void testDelete() {
    // Takes the first index in the pool's backing data so the delete targets an entry known to be
    // present.
    int first = pool.getPool().getData()[0];
    pool.delete(db.getEntry(first));
    assertFalse(pool.getPool().contains(first));
  }
  
  public void testGetPool() {
    assertEquals(expectedEntries, pool.getPool());
  }

}
