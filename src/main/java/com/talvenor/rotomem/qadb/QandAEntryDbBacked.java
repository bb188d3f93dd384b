/*
 * Backs a QandAEntry with two objects: a RotoEntry that supplies the question, answers, choices,
 * examples, hint, pronunciation and difficulty, and a QandADbEntry that holds the scores and list
 * flags read and written by the score updates in QandAEntry. toDbEntry hands out that same
 * QandADbEntry, so score changes made through this entry show up in whatever persists it.
 */
package com.talvenor.rotomem.qadb;

import com.talvenor.pack.model.RotoEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * A database-backed implementation of {@link QandAEntry}
 */
public final class QandAEntryDbBacked extends QandAEntry {

    private RotoEntry rotoEntry;
    private QandADbEntry dbEntry;

    public QandAEntryDbBacked(RotoEntry rotoEntry, QandADbEntry dbEntry) {
        this.rotoEntry = rotoEntry;
        this.dbEntry = dbEntry;
    }

    @Override
    public final String getQuestion() {
        return rotoEntry.getQuestion();
    }

    @Override
    public final boolean hasPronunciation() {
        return rotoEntry.hasPronunciation();
    }

    @Override
    public final String getPronunciation() {
        return rotoEntry.getPronunciation();
    }

    @Override
    public final boolean hasHints() {
        return rotoEntry.hasHint();
    }

    @Override
    public final String[] getHints() {
        // Wraps the single hint in a new array, or returns the shared EMPTY_LIST.
        return rotoEntry.hasHint() ?
                new String[] { rotoEntry.getHint() } : EMPTY_LIST;
    }

    @Override
    public final String[] getAnswer() {
        // Returns a clone so callers cannot change the RotoEntry's answers; the examples getter
        // below returns its array without cloning.
        return rotoEntry.getAnswer().clone();
    }

    @Override
    public final int getDifficultyLevel() {
        return rotoEntry.getDifficulty();
    }

    @Override
    public final String[] getChoices() {
        return rotoEntry.getChoice().clone();
    }

    @Override
    public final boolean hasExamples() {
        return rotoEntry.hasExamples();
    }

    @Override
    protected final String[] getExamplesWithMarkers() {
        return rotoEntry.getExamples();
    }

    @Override
    public final byte getScore(ScoreType scoreType) {
        return dbEntry.getScore(scoreType);
    }

    @Override
    public final boolean isPresentIn(ListType listType) {
        return dbEntry.isPresentIn(listType);
    }

    @Override
    protected final void setPresentIn(ListType listType, boolean presentIn) {
        dbEntry.setPresentIn(listType, presentIn);
    }

    @Override
    protected final void setScore(ScoreType scoreType, int score) {
        dbEntry.setScore(scoreType, score);
    }

    /**
     * Returns the live object, not a copy, so it already holds every score change made through
     * this entry.
     */
    public final QandADbEntry toDbEntry() {
        return dbEntry;
    }

    /**
     * Unlike QandADb.toDbEntries, every entry here converts, so the result matches the input in
     * size and order.
     */
    public static List<QandADbEntry> toDbEntries(List<QandAEntryDbBacked> entries) {
        List<QandADbEntry> dbEntries = new ArrayList<QandADbEntry>(entries.size());
        for (QandAEntryDbBacked entry : entries) {
            QandADbEntry dbEntry = entry.toDbEntry();
            dbEntries.add(dbEntry);
        }
        return dbEntries;
    }

}
