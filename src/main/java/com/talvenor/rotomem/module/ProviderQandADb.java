/*
 * Builds a QandADb by joining each question in the loaded QandAList with its stored scores from
 * the PackConfig, then caches the result until reload. The list provider is read first, and the
 * pack config is fetched only when a list comes back. Each question is matched by key to a
 * persisted entry, or gets a default entry when none matches.
 */
package com.talvenor.rotomem.module;

import com.talvenor.pack.model.QandAList;
import com.talvenor.rotomem.inject.Provider;
import com.talvenor.rotomem.persist.PackConfig;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.qadb.QandADbEntry;
import com.talvenor.rotomem.qadb.QandAEntry;
import com.talvenor.rotomem.qadb.QandAEntryDbBacked;

import java.util.ArrayList;
import java.util.List;

/**
 * Combines multiple objects to create a QandADb and caches it
 *
 *
 */
public final class ProviderQandADb implements Provider<QandADb> {
    private final Provider<PackConfig> packConfigProvider;
    private final ProviderQandAList qandAListProvider;
    private final int packId;
    /**
     * Null until get succeeds; it also stays null when the list provider gives null, so a later
     * get tries again.
     */
    private QandADb cachedDb;
    private final boolean allowDuplicates;
    private final boolean reverseAnswers;
    private final boolean showHints;

    ProviderQandADb(Provider<PackConfig> packConfigProvider,
                    ProviderQandAList qandAListProvider,
                    int packId,
                    boolean allowDuplicates,
                    boolean reverseAnswers,
                    boolean showHints) {
        this.packConfigProvider = packConfigProvider;
        this.qandAListProvider = qandAListProvider;
        this.packId = packId;
        this.allowDuplicates = allowDuplicates;
        this.reverseAnswers = reverseAnswers;
        this.showHints = showHints;
    }

    /**
     * Force a reload of persisted data, if necessary
     */
    public final synchronized void reload() {
        // Restarts the list load as well, but the pack-config provider keeps its own cache, so its
        // stored scores are reused.
        if (cachedDb != null) cachedDb = null;
        qandAListProvider.reload();
    }

    @Override
    public final synchronized QandADb get() {
        if (cachedDb == null) {
            QandAList qAndAList = qandAListProvider.get();
            if (qAndAList != null) {
                PackConfig config = packConfigProvider.get();
                List<QandADbEntry> entriesFromDb = config.getEntries();
                int size = qAndAList.size();
                List<QandAEntry> qAndAEntries = new ArrayList<>(size);
                // Entries keep the list's order; a three-question list yields three QandAEntry
                // objects at positions 0, 1 and 2, each backed by its matching stored entry.
                for (int i = 0; i < size; i++) {
                    String key = qAndAList.getQuestion(i);
                    QandADbEntry dbEntry = findEntry(entriesFromDb, key);
                    QandAEntry qAndAEntry = new QandAEntryDbBacked(qAndAList.getEntry(i), dbEntry);
                    qAndAEntries.add(qAndAEntry);
                }
                cachedDb = new QandADb(packId, config.getLevel(), qAndAEntries, allowDuplicates, reverseAnswers, showHints);
            } else {
                cachedDb = null;
            }
        }
        return cachedDb;
    }

    /**
     * Linear scan returning the first key match, so with n questions and m stored entries get does
     * about n times m comparisons.
     */
    private static QandADbEntry findEntry(List<QandADbEntry> entriesFromDb, String key) {
        for (QandADbEntry entry : entriesFromDb) {
            if (entry.getDbKey().equals(key)) return entry;
        }
        return QandADbEntry.getDefaultEntry(key);
    }
}
