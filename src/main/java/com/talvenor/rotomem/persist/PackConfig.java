/*
 * Holds one pack's id, level, scores and its list of QandADbEntry objects, and converts that list
 * to and from EntryEntity rows for storage. Id, level and the entry list are fixed after
 * construction, while top score and percent complete can change. The entity constructor takes
 * level, top score and percent complete as separate values because entities carry only per-entry
 * data.
 */
package com.talvenor.rotomem.persist;

import com.talvenor.pack.model.Defaults;
import com.talvenor.pack.sql.ScoresSql;
import com.talvenor.rotomem.model.PackInfo;
import com.talvenor.rotomem.qadb.ListType;
import com.talvenor.rotomem.qadb.QandADbEntry;
import com.talvenor.rotomem.qadb.ScoreType;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines a Pack Configuration. Packs have the following properties.
 *
 * <li>They are associated with a int identifier
 * <li>They have one or more entries
 * <li>They hold a score
 * <li>They have a level associated with them
 */
public final class PackConfig {
    private final int packId;
    private final List<QandADbEntry> entries;
    private final int level;
    private int topScore;
    private int percentComplete;

    public PackConfig() {
        // Both this constructor and the next leave entries null, so getEntries then returns null.
        this(Defaults.PACK_ID, Defaults.LEVEL, Defaults.TOP_SCORE, Defaults.PERCENT_COMPLETE, null);
    }

    public PackConfig(int packId) {
        // Uses level 1, top score 0 and percent complete 0 as literals rather than the Defaults
        // values used above.
        this(packId, 1, 0, 0, null);
    }

    public PackConfig(int packId, int level, int topScore, int percentComplete, List<QandADbEntry> entries) {
        this.packId = packId;
        this.level = level;
        this.topScore = topScore;
        this.percentComplete = percentComplete;
        this.entries = entries;
    }

    /**
     * Builds a pack configuration from persisted entities.
     */
    public PackConfig(final int packId, final List<EntryEntity> entities, int defaultLevel, int defaultTopScore, int defaultPercentComplete) {
        this.packId = packId;
        this.level = defaultLevel;
        this.topScore = defaultTopScore;
        this.percentComplete = defaultPercentComplete;
        this.entries = new ArrayList<>();
        for (final EntryEntity e : entities) {
            // Scores are passed in p, l, q, s order, which differs from the field order of
            // EntryEntity.
            byte[] scores = ScoreType.getScoreArray(e.getPScore(), e.getLScore(), e.getQScore(), e.getSScore());
            // The second flag is true only for IN_REVIEW; a null or any other status gives false,
            // and the first flag is always false.
            boolean[] lists = ListType.toListType(false,
                    e.getStatus() != null && e.getStatus() == ScoresSql.Status.IN_REVIEW);
            QandADbEntry entry = new QandADbEntry(e.getKey(), scores, lists);
            this.entries.add(entry);
        }
    }

    /**
     * Converts the entries of this pack to a list of {@link EntryEntity}.
     */
    public final List<EntryEntity> getAsListOfEntryEntity() {
        final List<EntryEntity> entities = new ArrayList<>();
        for (final QandADbEntry e : this.entries) {
            final EntryEntity entity = new EntryEntity(e.getDbKey(), this.packId,
                    e.getScore(ScoreType.PRACTICE), e.getScore(ScoreType.QUIZ),
                    e.getScore(ScoreType.LEARNING), e.getScore(ScoreType.SPELLING_QUIZ),
                    e.isPresentIn(ListType.REVISION) ? ScoresSql.Status.IN_REVIEW : ScoresSql.Status.VALID);
            entities.add(entity);
        }
        return entities;
    }

    /**
     * Returns the live list rather than a copy, so changes made by a caller alter this pack.
     */
    public final List<QandADbEntry> getEntries() {
        return entries;
    }

    public final int getPackId() {
        return packId;
    }

    public final int getLevel() {
        return level;
    }

    public final int getTopScore() {
        return topScore;
    }

    public final void setTopScore(int topScore) {
        this.topScore = topScore;
    }

    public final int getPercentComplete() {
        return percentComplete;
    }

    public final void setPercentComplete(int percentComplete) {
        this.percentComplete = percentComplete;
    }

    public final PackInfo getPackInfo() {
        return PackInfo.create(this.packId);
    }

    @Override
    public final String toString() {
        // Percent complete and entries are left out of this text.
        return String.format("packId:%d,level:%d,topScore:%d", packId, level, topScore);
    }
}
