/*
 * Checks how QandAEntry combines a RotoEntry's text with a QandADbEntry's stored scores: the
 * fill-in-the-blank example, the entry's fields, hint handling when hints are null, and score
 * lookup by type. setUp builds an "After" entry that every test uses except the null-hints test,
 * which replaces it.
 */
package com.talvenor.rotomem.qadb;

import com.talvenor.pack.model.RotoEntry;

import junit.framework.TestCase;

public class QandAEntryTest extends TestCase {

	private RotoEntry rotoEntry;
	private QandADbEntry qandADbEntry;
	private QandAEntry qandAEntry;

	@Override
	protected void setUp() throws Exception {
		super.setUp();

		rotoEntry = RotoEntry.create(1, "After", new String[] {"Later in time", "Following", "Behind"},
				new String[] {"The dessert will be served _after_ the dinner"}, new String[] {"Next"},
				null, "'ahf'-ter", 5, "After Next");
		qandADbEntry = QandADbEntry.create("After", new byte[] {16, 32, 48, 64}, new boolean[] {true, true});
		qandAEntry = QandAEntry.create(rotoEntry, qandADbEntry);

	}

	public void testGetHintsAsHtmlForNullHints() {
		// Here the hints argument is null, which must give hasHints() false and an empty HTML
		// string.
		rotoEntry = RotoEntry.create(1, "Before", new String[] {"Later in time", "Following", "Behind"},
				new String[] {"The dessert will be served _after_ the dinner"}, new String[] {"Next"}, null, null, 5, null);
		qandADbEntry = QandADbEntry.create("Before", new byte[] {16, 32, 48, 64}, new boolean[] {true, true});
		qandAEntry = QandAEntry.create(rotoEntry, qandADbEntry);

		assertFalse(qandAEntry.hasHints());
		assertEquals("", qandAEntry.getHintsAsHtml());
	}
	
	public void testFillInTheBlanksExample() {
		// The word "after" in the example becomes six underscores.
		assertEquals("The dessert will be served ______ the dinner", qandAEntry.getFillInTheBlanksExample());
	}

	public void testGetEntryComponents() {
		assertEquals(1, qandAEntry.getIndexInQandADb());
		assertEquals("After", qandAEntry.getQuestion());
		assertTrue(qandAEntry.hasPronunciation());
		assertEquals("'ahf'-ter", qandAEntry.getPronunciation());
		assertEquals("Next", qandAEntry.getAandQChoice());
		assertTrue(qandAEntry.hasHints());
		// The last RotoEntry argument, "After Next", comes back as the first hint.
		assertEquals("After Next", qandAEntry.getHints()[0]);
	}

	public void testGetScores() {
		// Each score type reads one stored byte in order, so 16, 32, 48 and 64 map to practice,
		// learning, quiz and spelling quiz.
		assertEquals(16, qandAEntry.getScore(ScoreType.PRACTICE));
		assertEquals(32, qandAEntry.getScore(ScoreType.LEARNING));
		assertEquals(48, qandAEntry.getScore(ScoreType.QUIZ));
		assertEquals(64, qandAEntry.getScore(ScoreType.SPELLING_QUIZ));
	}
}
