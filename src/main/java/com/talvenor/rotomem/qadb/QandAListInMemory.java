/*
 * Serves RotoEntry objects and their fields by index, for QandAList, over an unmodifiable view of
 * the given list.
 */
package com.talvenor.rotomem.qadb;

import com.talvenor.pack.model.QandAList;
import com.talvenor.pack.model.RotoEntry;

import java.util.Collections;
import java.util.List;

public final class QandAListInMemory implements QandAList {

    private final List<RotoEntry> entries;

    public QandAListInMemory(List<RotoEntry> entries){
        // The view is not a copy, so later changes to the caller's list show through it.
        this.entries = Collections.unmodifiableList(entries);
    }

    @Override
    public final String[] getAnswer(int entryIndex) {
        // Arrays come straight from the RotoEntry without cloning, unlike QandAEntryDbBacked.
        return entries.get(entryIndex).getAnswer();
    }

    @Override
    public final String[] getChoice(int entryIndex) {
        return entries.get(entryIndex).getChoice();
    }

    @Override
    public final String[] getExamples(int entryIndex) {
        return entries.get(entryIndex).getExamples();
    }

    @Override
    public final String getQuestion(int entryIndex) {
        return entries.get(entryIndex).getQuestion();
    }

    @Override
    public final int size() {
        return entries.size();
    }

    @Override
    public final RotoEntry getEntry(int entryIndex) {
        return entries.get(entryIndex);
    }

}
