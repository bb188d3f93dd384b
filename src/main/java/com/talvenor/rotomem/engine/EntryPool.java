/*
 * Holds a list of question entries and builds practice sessions from it, using EntrySelector to
 * pick entries at random weighted by practice score. Entries can be added, removed or merged. The
 * list is kept by reference and returned as is by getEntries, so changes made by the caller or
 * through the pool are shared.
 */
package com.talvenor.rotomem.engine;

import com.talvenor.rotomem.model.QandASession;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.qadb.QandAEntry;
import com.talvenor.rotomem.qadb.ScoreType;

import java.util.ArrayList;
import java.util.List;

/**
 * A collection of QandAEntry that we use to generate practice and challenge
 * session questions.
 */
public final class EntryPool {
	private int practiceSize;
	private final List<QandAEntry> entries;

	public EntryPool(int practiceSize, List<QandAEntry> entries) {
		this.practiceSize = practiceSize;
		this.entries = entries;
	}

	public EntryPool(QandADb qandADb, int practiceSize, boolean followLatestLevel) {
		this.practiceSize = practiceSize;
		// When followLatestLevel is false the pool starts empty, and sessions have no questions
		// until add or addAll fill it.
		this.entries = (followLatestLevel ? qandADb.getAllUnlockedEntries() : new ArrayList<QandAEntry>()); 
	}

	public final QandASession createQandASession() {
		// The selector reads the live list and caps the request at the entry count, so a practice
		// size of 10 over 4 entries yields at most 4 questions.
		EntrySelector entrySelector = new EntrySelector(getEntries(), ScoreType.PRACTICE);
		List<QandAEntry> practiceQuestions = entrySelector.select(practiceSize);
		return new QandASession(practiceQuestions);
	}

	public final void add(QandAEntry entry) { entries.add(entry); }

	public final void addAll(List<QandAEntry> other) {
		for (QandAEntry entry : other) {
			// Duplicates are found with equals via List.contains, unlike contains() below, which
			// matches on question text.
			if (!entries.contains(entry)) {
				entries.add(entry);								
			}
		}
	}

	public final void delete(QandAEntry entry) { entries.remove(entry); }

	public final boolean contains(QandAEntry entry) {
		for (QandAEntry e : entries) {
			// Matches on question text only, so two entries with the same question count as one
			// even if their other fields differ.
			if (e.getQuestion().equals(entry.getQuestion())) {
				return true;
			}
		}
		return false;
	}

	public final List<QandAEntry> getEntries() { return entries; }

	public final void setPracticeSize(int practiceSize) { this.practiceSize = practiceSize; }
}
