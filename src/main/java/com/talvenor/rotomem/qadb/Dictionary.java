/*
 * Holds a list of words that can be sorted and binary-searched for a case-insensitive nearest
 * position.
 */
package com.talvenor.rotomem.qadb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Dictionary {

    private final List<String> words;

    public Dictionary(int numWords) {
        words = new ArrayList<String>(numWords);
    }

    public final void add(String word) {
        words.add(word);
    }

    public final String getWord(int index) {
        return words.get(index);
    }

    public final List<String> getModel() {
        return words;
    }

    public final void sort() {
        Collections.sort(words);
    }

    public final int size() {
        return words.size();
    }

    /**
     * In a list ordered by lowercase text, returns the index of the last word not greater than the
     * lowercased key, narrowing min and max until they are adjacent; index 0 is never compared, so
     * a smaller key or an empty list gives 0. For apple, banana, cherry, date and key c: mid 2 is
     * greater so max becomes 2, mid 1 sets min to 1, and 1 is returned.
     */
    public final int findNearestIndex(String word) {
        word = word.toLowerCase();
        int min = 0;
        int max = words.size();
        int mid;
        int result;
        while (true) {
            // do a binary search for the likely start
            mid = (max + min) >> 1;
            if (mid == min || mid == max) {
                break;
            }
            else {
                // compare key to word at mid
                result = words.get(mid).toLowerCase().compareTo(word);
                if (result > 0) {
                    max = mid;
                }
                else {
                    min = mid;
                }
            }
        }
        return mid;
    }

}
