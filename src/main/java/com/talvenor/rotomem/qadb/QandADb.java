/*
 * Holds an ordered list of question entries split into fixed-size levels, where only the first
 * currentLevel*levelSize entries are unlocked and incrementLevel opens the next block and returns
 * it. Lookups find entries by question text, build a sorted Dictionary of all questions and read
 * per-entry scores. Learned counts and completion percentages compare LEARNING and SPELLING_QUIZ
 * scores against thresholds from Defaults, and combine the meaning and spelling figures depending
 * on which of the two modes are active.
 */
package com.talvenor.rotomem.qadb;

import com.rentaro.common.utils.MyIntegers;
import com.talvenor.pack.model.Defaults;

import java.util.ArrayList;
import java.util.List;

public final class QandADb {

    /**
     * Must be positive, since getTotalNumLevels, which the constructor calls, divides by it.
     */
    private final int levelSize;
    /**
     * Count of unlocked levels; the first currentLevel*levelSize entries, capped at the list size,
     * are the unlocked ones.
     */
    private int currentLevel;

    /**
     * Kept as given, not copied; its order decides which entries each level unlocks, and
     * getAllEntries returns this same list.
     */
    private final List<QandAEntry> entries;
    private final boolean spellingsActive;
    private final boolean qaActive;

    private final boolean wordGame;

    public static final String PRESET_KEYWORDS = "vocabulary,word game,GRE,GMAT";

    public QandADb(int levelSize,
                   int initialNumLevelsUnlocked,
                   List<QandAEntry> entries,
                   boolean qaActive,
                   boolean spellingsActive,
                   boolean wordGame) {
        this.levelSize = levelSize;
        this.entries = entries;
        this.spellingsActive = spellingsActive;
        this.qaActive = qaActive;
        this.wordGame = wordGame;

        int totalNumLevels = getTotalNumLevels();
        // With spellings active every level starts unlocked; otherwise the requested count is
        // used, capped at the total, e.g. a request of 5 with 25 entries of 10 per level gives 3.
        currentLevel = Math.min(
                (spellingsActive ? totalNumLevels : initialNumLevelsUnlocked),
                totalNumLevels);
    }

    /**
     * Linear search by exact, case-sensitive question text over all entries, locked or not; null
     * when nothing matches.
     */
    public final QandAEntry getEntry(String question) {
        for (QandAEntry entry : entries) {
            if (entry.getQuestion().equals(question)) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public final String toString() {
        return String.format(
                "levelSize:%d,currentLevel:%d,entries.size:%d,spellingsActive:%b,qaActive:%b",
                levelSize,
                currentLevel,
                entries.size(),
                spellingsActive,
                qaActive);
    }

    /**
     * Number of unlocked entries: 2 levels of 10 over 25 entries gives 20, and 3 levels gives 25,
     * not 30.
     */
    public final int size() {
        return Math.min(currentLevel * levelSize, entries.size());
    }

    /**
     * Takes every entry, not only the unlocked ones, then sorts the dictionary.
     */
    public final Dictionary getAllQuestions() {
        final int num = getTotalSize();
        Dictionary dict = new Dictionary(num);
        for (int i = 0; i < num; ++i) {
            dict.add(entries.get(i).getQuestion());
        }
        dict.sort();
        return dict;
    }

    public final int getTotalSize() {
        return entries.size();
    }

    /**
     * Rounds up: 25 entries at 10 per level is 2 full levels plus a partial one, so 3.
     */
    public final int getTotalNumLevels() {
        int totalSize = getTotalSize();
        int totalNumLevels = totalSize / levelSize;
        if (levelSize * totalNumLevels < totalSize) {
            ++totalNumLevels;
        }
        return totalNumLevels;
    }

    public final boolean isLastLevel() {
        return currentLevel * levelSize >= entries.size();
    }

    public final int getCurrentLevel() {
        return currentLevel;
    }

    /**
     * Unlocks or increments the level
     * @return the entries that have just been unlocked
     */
    public final List<QandAEntry> incrementLevel() {
        int newLevel = currentLevel + 1;
        int oldSize = size();

        List<QandAEntry> unlockedQuestions = new ArrayList<QandAEntry>();
        // The test reduces to currentLevel*levelSize not exceeding the entry count. With 25
        // entries of 10 each at level 2: oldSize is 20 and 30-20 is 10, so the level becomes 3 and
        // entries 20 to 24 are returned; at level 3 oldSize is 25 and 40-25 is 15, so nothing
        // changes and the list is empty.
        if (levelSize * newLevel - oldSize <= levelSize) {
            currentLevel = newLevel;
            int newSize = size();
            for (int i = oldSize; i < newSize; ++i) {
                unlockedQuestions.add(entries.get(i));
            }
        }
        return unlockedQuestions;
    }

    /**
     * Only QandAEntryDbBacked instances are converted and any other entry is skipped, so the
     * result can be shorter than the input; the parameter hides the field of the same name.
     */
    public final List<QandADbEntry> toDbEntries(List<QandAEntry> entries) {
        List<QandADbEntry> dbEntries = new ArrayList<QandADbEntry>(entries.size());
        for (QandAEntry entry : entries) {
            if (entry instanceof QandAEntryDbBacked) {
                QandADbEntry dbEntry = ((QandAEntryDbBacked) entry).toDbEntry();
                dbEntries.add(dbEntry);
            }
        }
        return dbEntries;
    }

    /**
     * Copies the unlocked prefix into a new list, so changing the result leaves this database's
     * list alone.
     */
    public final List<QandAEntry> getAllUnlockedEntries() {
        int size = size();
        List<QandAEntry> entries = new ArrayList<QandAEntry>(size);
        for (int i = 0; i < size; ++i) {
            entries.add(this.entries.get(i));
        }
        return entries;
    }

    public final List<QandAEntry> getAllEntries() {
        return entries;
    }

    /**
     * An unknown question gives 0 instead of failing.
     */
    public final byte getScore(String question, ScoreType scoreType) {
        QandAEntry entry = getEntry(question);
        return entry == null ? ((byte) 0) : entry.getScore(scoreType);
    }

    public final byte getPScore(String question) {
        return getScore(question, ScoreType.PRACTICE);
    }

    public final byte getQScore(String question) {
        return getScore(question, ScoreType.QUIZ);
    }

    public final byte getLScore(String question) {
        return getScore(question, ScoreType.LEARNING);
    }

    public final byte getSScore(String question) {
        return getScore(question, ScoreType.SPELLING_QUIZ);
    }

    /**
     * With both modes active the meaning and spelling counts are averaged with integer division,
     * e.g. 7 and 4 give 5; with neither active the meaning count is used.
     */
    public final int getLearnedCount() {
        final int result;
        if (spellingsActive && qaActive) {
            int meaningCount = getLearnedCountMeaning();
            int spellingCount = getLearnedCountSpelling();
            result = (meaningCount + spellingCount) / 2;
        }
        else if (spellingsActive) {
            result = getLearnedCountSpelling();
        }
        else {
            result = getLearnedCountMeaning();
        }
        return result;
    }

    public final int getLearnedCount(boolean spelling) {
        final int result;
        if (spelling) {
            result = getLearnedCountSpelling();
        }
        else {
            result = getLearnedCountMeaning();
        }
        return result;
    }

    public final int getLearnedCountMeaning() {
        return countBelowScore(ScoreType.LEARNING, Defaults.LEARNED_THRESHOLD_FOR_LSCORE);
    }

    public final int getLearnedCountSpelling() {
        return countBelowScore(ScoreType.SPELLING_QUIZ, Defaults.LEARNED_THRESHOLD_FOR_SSCORE);
    }

    /**
     * Counts over all entries, locked or not; a score strictly below the threshold counts as
     * learned, since correct answers lower scores.
     */
    private int countBelowScore(ScoreType scoreType, byte maxAdmissibleScore) {
        int count = 0;
        for (QandAEntry entry : entries) {
            byte score = entry.getScore(scoreType);
            if (score < maxAdmissibleScore) {
                ++count;
            }
        }
        return count;        
    }

    /**
     * Chooses and combines the two modes the same way as getLearnedCount, averaging with
     * truncation when both are active.
     */
    public final int percentComplete() {
        final int result;
        if (spellingsActive && qaActive) {
            result = (
                     meaningPercentComplete() +
                    spellingPercentComplete()) / 2;
        }
        else if (spellingsActive) {
            result = spellingPercentComplete();
        }
        else {
            result = meaningPercentComplete();
        }
        return result;
    }

    public final int percentCompleteLevel() {
        final int result;
        if (spellingsActive && qaActive) {
            result = (
                     meaningPercentCompleteLevel() +
                     spellingPercentCompleteLevel()) / 2;
        }
        else if (spellingsActive) {
            result = spellingPercentCompleteLevel();
        }
        else {
            result = meaningPercentCompleteLevel();
        }
        return result;
    }

    public final int percentComplete(boolean spelling) {
        final int result;
        if (spelling) {
            result = spellingPercentComplete();
        }
        else {
            result = meaningPercentComplete();
        }
        return result;
    }

    public final int percentCompleteLevel(boolean spelling) {
        final int result;
        if (spelling) {
            result = spellingPercentCompleteLevel();
        }
        else {
            result = meaningPercentCompleteLevel();
        }
        return result;
    }

    /**
     * Multiplies before dividing so integer division keeps whole percent, e.g. 37 learned of 120
     * gives 30; with no entries the division throws ArithmeticException.
     */
    private int meaningPercentComplete() {
        return 100 * getLearnedCountMeaning() / getTotalSize();
    }

    /**
     * Divides the learned count taken from the whole list by the unlocked count from size(), e.g.
     * 30 learned with 80 unlocked gives 37.
     */
    private int meaningPercentCompleteLevel() {
        return 100 * getLearnedCountMeaning() / size();
    }

    private int spellingPercentComplete() {
        return 100 * getLearnedCountSpelling() / getTotalSize();
    }

    private int spellingPercentCompleteLevel() {
        return 100 * getLearnedCountSpelling() / size();
    }

    public final boolean isSpellingsActive() {
        return spellingsActive;
    }

    public final boolean isQAActive() {
        return qaActive;
    }

    public final boolean isWordGame() {
        return wordGame;
    }

    public final boolean isValidEntryIndex(int entryIndex) {
        return entryIndex >= 0 && entryIndex < entries.size();
    }

    /**
     * @return a random index into all entries
     */
    public final int getRandomIndex() {
        return MyIntegers.getNextRandom(entries.size());
    }

}
