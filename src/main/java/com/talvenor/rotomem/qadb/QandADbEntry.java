/*
 * Stores the persisted state of one question, keyed by its question text: a byte score per
 * ScoreType and a flag per ListType, each in an array indexed by the enum constant's ordinal.
 * Equality and hashing use only the key, so two entries with the same question but different
 * scores are equal.
 */
package com.talvenor.rotomem.qadb;

import com.rentaro.common.utils.MyStrings;

/**
 * DB-related state of a {@link QandAEntry}
 */
public final class QandADbEntry {

    private String dbKey;

    private byte[] scores;
    private boolean[] presentIn;

    public static final QandADbEntry getDefaultEntry(String question) {
        final byte [] scores = ScoreType.getDefaults();
        final boolean [] presentIn = ListType.getDefaults();
        return new QandADbEntry(question, scores, presentIn);
    }

    /**
     * The arrays are kept, not copied, so the setters below also change the caller's arrays.
     */
    public QandADbEntry(String question,
                        byte [] scores,
                        boolean [] presentIn) {
        this.dbKey = question;
        this.scores = scores;
        this.presentIn = presentIn;
    }

    public final boolean isPresentIn(ListType listType) {
        return presentIn[listType.ordinal()];
    }

    public final void setPresentIn(ListType listType, boolean present) {
        this.presentIn[listType.ordinal()] = present;
    }

    public final byte getScore(ScoreType scoreType) {
        return scores[scoreType.ordinal()];
    }

    /**
     * The int is narrowed to a byte, so values past 127 wrap; adjustScore in QandAEntry clamps to
     * 0..127 before reaching here through QandAEntryDbBacked.
     */
    public final void setScore(ScoreType scoreType, int score) {
        this.scores[scoreType.ordinal()] = (byte) score;
    }

    public final String getDbKey() {
        return dbKey;
    }

    @Override
    public final int hashCode() {
        return dbKey.hashCode();
    }
    
    @Override
    public final boolean equals(Object obj) {
        boolean result;

        if (this == obj) {
            result = true;
        }
        else if (obj == null || getClass() != obj.getClass()) {
            result = false;
        }
        else {
            QandADbEntry that = (QandADbEntry)obj;
            result = MyStrings.equals(dbKey, that.dbKey);
        }

        return result;
    }

}
