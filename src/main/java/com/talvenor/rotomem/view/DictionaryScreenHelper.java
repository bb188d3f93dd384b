/*
 * Backs the dictionary screen. It takes the word list from the QandADb once, at construction, and
 * serves that list and a nearest-index lookup for typed text. On a selection it fetches the word's
 * entry and pushes the details screen with that entry.
 */
package com.talvenor.rotomem.view;

import com.talvenor.rotomem.qadb.Dictionary;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.qadb.QandAEntry;
import com.rentaro.view.control.ViewContext;
import com.rentaro.view.control.ViewDeck;

import java.util.List;

public final class DictionaryScreenHelper {
	private final ViewDeck views;
	private final QandADb qAndADb;
	private final Dictionary dictionary;
	
	/**
	 * The words are those of the pack current when the screen was built, sorted.
	 */
	public DictionaryScreenHelper(ViewDeck views, QandADb qAndADb) {
		this.views = views;
		this.qAndADb = qAndADb;
		this.dictionary = qAndADb.getAllQuestions();
	}
	
	public final List<String> getWords() {
		return dictionary.getModel();
	}
	
	public final int findNearestIndex(String typed) {
		return dictionary.findNearestIndex(typed);
	}
	
	public final void onWordSelection(int index) {
		// The index refers to the list from getWords, since both read the same dictionary.
		QandAEntry entry = qAndADb.getEntry(dictionary.getWord(index));
		views.push(ViewScreens.DICTIONARY_DETAILS_SCREEN, new ViewContext(ViewKeys.SELECTED_ENTRY, entry));
	}
}
