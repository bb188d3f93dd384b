/*
 * Holds one entry's persisted row, fixed at construction: key, pack id, four byte scores and a
 * status. PackConfig converts between these and QandADbEntry objects. findIn and isSameContents
 * let callers match entities by key and compare their scores.
 */
package com.talvenor.rotomem.persist;

import com.talvenor.pack.sql.ScoresSql;

import java.util.List;

/**
 * Abstraction of a single persisted entry, can be used to save multiple entries
 * to Disk or DB
 *
 */
public final class EntryEntity {
    public final String key;
    public final int packId;
    /**
     * Scores are bytes, each in -128 to 127; PackConfig reads pScore as practice, qScore as quiz,
     * lScore as learning and sScore as spelling-quiz score.
     */
    public final byte pScore;
    public final byte qScore;
    public final byte lScore;
    public final byte sScore;
    public final ScoresSql.Status status;

    public EntryEntity(String key, int packId, byte pScore, byte qScore, byte lScore, byte sScore, ScoresSql.Status status) {
        this.key = key;
        this.packId = packId;
        this.pScore = pScore;
        this.qScore = qScore;
        this.lScore = lScore;
        this.sScore = sScore;
        this.status = status;
    }

    public final String getKey() {
        return key;
    }

    public final int getPackId() {
        return packId;
    }

    public final byte getPScore() {
        return pScore;
    }

    public final byte getQScore() {
        return qScore;
    }

    public final byte getLScore() {
        return lScore;
    }

    public final byte getSScore() {
        return sScore;
    }

    public final ScoresSql.Status getStatus() {
        return status;
    }

    /**
     * Matches on key alone and returns the first hit, or null when no entity has this key or the
     * list is empty.
     */
    public final EntryEntity findIn(List<EntryEntity> entities) {
        for (EntryEntity e : entities) {
            if (e.key.equals(this.key)) return e;
        }
        return null;
    }

    @Override
    public final String toString() {
        return String.format("{key:%s,pscore:%d,qscore:%d,lscore:%d,sscore:%d,status:%s}",
                key, pScore, qScore, lScore, sScore, status);
    }

    /**
     * Compares the key and the four scores only; packId and status are not compared, so entries
     * differing only in status count as the same.
     */
    public final boolean isSameContents(EntryEntity o) {
        return this.key.equals(o.key)
                && this.pScore == o.pScore
                && this.qScore == o.qScore
                && this.lScore == o.lScore
                && this.sScore == o.sScore;
    }
}
