package com.talvenor.rotomem.engine;

import com.talvenor.pack.model.Defaults;
import com.talvenor.rotomem.qadb.QandAEntry;
import com.talvenor.rotomem.qadb.ScoreType;
import com.rentaro.common.collect.Lists;
import com.rentaro.common.utils.MyIntegers;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper object that handles selection of a random list of QandA entries
 * based on their scores (probability).
 */
public final class EntrySelector {
	/**
	 * Weight given to every entry when no score type is set, which makes picks uniform.
	 */
	private static final byte EQUAL_PROB_SCORE = 1;
	private final List<QandAEntry> entries;
	private final ScoreType scoreType;

	public EntrySelector(List<QandAEntry> entries, ScoreType scoreType) {
		this.entries = entries;
		this.scoreType = scoreType;
	}

	public final List<QandAEntry> select(int size) {
		ArrayList<QandAEntry> res = new ArrayList<QandAEntry>(size);
		selectIn(res, size, new ArrayList<QandAEntry>());
		return res;
	}

	/**
	 * Appends up to size entries to result, never picking one already in result or toExclude;
	 * every pick is also added to toExclude, so the caller's list grows.
	 */
	public final void selectIn(List<QandAEntry> result, int size, List<QandAEntry> toExclude) {
		/*
		 * Calculate the total score and the incremental scores for the entries
		 */
		int[] incremental = new int[entries.size()];
		int totalScore = 0;
		for (int i = 0; i < incremental.length; ++i) {
			QandAEntry entry = entries.get(i);
			byte score = (scoreType != null ? entry.getScore(scoreType) : EQUAL_PROB_SCORE);
			if(scoreType != null && score == 0){
				score = entry.getScore(ScoreType.LEARNING); //Default back to learning score if no score is set.
			}
			totalScore += score;
			// Running sums: with scores 2, 3 and 1 the array is 2, 5, 6 and totalScore is 6.
			incremental[i] = totalScore;
		}
		toExclude.addAll(result);
		size = Math.min(size, entries.size());
		// Weighted picking runs only when the total weight exceeds the number wanted; otherwise
		// everything comes from the uniform fill below.
		if (totalScore > size) {
			while (size > 0) {
				QandAEntry entry = selectWeighted(totalScore, incremental, toExclude);
				// Null means twenty draws in a row hit excluded entries, so the rest is filled
				// uniformly.
				if (entry == null) {
					break;
				}
				result.add(entry);
				toExclude.add(entry);
				--size;
			}
		}
		if (size != 0) {
			List<QandAEntry> remaining = Lists.copyOf(entries);
			remaining.removeAll(toExclude);
			remaining.removeAll(result);
			// The fill takes a contiguous run of the remaining entries from a random offset; if no
			// more remain than are needed, all are taken.
			int randomCount = remaining.size() - size;
			if (randomCount <= 0) {
				result.addAll(remaining);
			} else {
				int randomIdx = MyIntegers.getNextRandom(randomCount + 1);
				for (int i = 0; i < size; ++i) {
					result.add(remaining.get(randomIdx + i));
				}
			}
		}
	}

	public final QandAEntry select(List<QandAEntry> toExclude) {
		/*
		 * Calculate the total score and the incremental scores for the entries
		 */
		int[] incremental = new int[entries.size()];
		int totalScore = 0;
		for (int i = 0; i < incremental.length; ++i) {
			QandAEntry entry = entries.get(i);
			byte score = (scoreType != null ? entry.getScore(scoreType) : EQUAL_PROB_SCORE);
			if(scoreType != null && score == 0){
				score = entry.getScore(ScoreType.LEARNING); //Default back to learning score if no score is set.
			}
			totalScore += score;
			incremental[i] = totalScore;
		}

		QandAEntry result = null;
		// Same weighting as selectIn, but for one entry; an empty list gives size 0.
		int size = Math.min(1, entries.size());
		if (totalScore > size) {
			result = selectWeighted(totalScore, incremental, toExclude);
			if (result != null) {
				return result;
			}
		}
		List<QandAEntry> remaining = Lists.copyOf(entries);
		remaining.removeAll(toExclude);
		int randomCount = remaining.size();
		// Returns null when no candidate remains after exclusion.
		if (randomCount <= 0) {
			result = null;
		} else {
			int randomIdx = MyIntegers.getNextRandom(randomCount);
			result = remaining.get(randomIdx);
		}
		return result;
	}

	/**
	 * Draws a random weight and takes the first entry whose running sum exceeds it; retries up to
	 * 20 times to avoid excluded entries, then returns null.
	 */
	private QandAEntry selectWeighted(int totalScore, int[] incremental,
			List<QandAEntry> toExclude) {
		/*
		 * Create a random score which, in turn, determines the entry
		 * that we select to add. We need to do this more than once
		 * to make sure that we are not reusing an existing entry in
		 * the practice quiz.
		 */
		int count = 0;
		QandAEntry result = null;
		boolean exclude = false;
		do {
			++count;
			int randomScore = MyIntegers.getNextRandom(totalScore);
			for (int i = 0; i < incremental.length; ++i) {
				if (randomScore < incremental[i]) {
					result = entries.get(i);
					break;
				}
			}
			exclude = toExclude.contains(result);
		} while (exclude && count < Defaults.MAX_NUM_OF_RETRIES);
		return (!exclude ? result : null);
	}
}
