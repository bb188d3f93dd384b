/*
 * Pins down replaceWordWithUnderscores: the match ignores case on either side, surrounding
 * punctuation stays, and in every case here the replacement is six underscores whatever the word's
 * length.
 */
package com.talvenor.rotomem.qadb;

import junit.framework.TestCase;

public class WordTransformerTest extends TestCase {

	public void testNormal() {
		assertEquals("A ______ brown fox.",
				WordTransformer.replaceWordWithUnderscores("A quick brown fox.", "quick"));
	}

	public void testFirstLetterCapitalized() {
		assertEquals("A ______ brown fox.",
				WordTransformer.replaceWordWithUnderscores("A Quick brown fox.", "quick"));
	}

	public void testAllLettersCapitalized() {
		assertEquals("A ______ brown fox.",
				WordTransformer.replaceWordWithUnderscores("A quick brown fox.", "QUICK"));
	}

	public void testWordEndingWithPeriod() {
		// A three-letter word still gives six underscores, and the trailing period is kept.
		assertEquals("A quick brown ______.",
				WordTransformer.replaceWordWithUnderscores("A quick brown fox.", "fox"));
	}

	public void testWordStartingSentence() {
		assertEquals("______ brown fox.",
				WordTransformer.replaceWordWithUnderscores("Quick brown fox.", "quick"));
	}
}
