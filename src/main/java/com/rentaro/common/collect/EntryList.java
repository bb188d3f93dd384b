package com.rentaro.common.collect;

import com.rentaro.common.utils.MyIntegers;

/**
 * List of distinct int entries.
 */
public final class EntryList {

    /**
     * Only add() and addRandomEntries() skip duplicates; the constructors store values as given.
     */
    private static final int INITIAL_SIZE = 50;
	private static final int MAX_NUM_OF_RETRIES = 40;

	private int[] list;
	private int numValid;

	public EntryList() {
		this(INITIAL_SIZE);
	}

	public EntryList(int capacity) {
		list = new int[capacity == 0 ? 8 : capacity];
		numValid = 0;
	}

	/**
	 * Holds the range in order, so (3, 7) gives [3, 4, 5, 6]; topExcl below bottomIncl throws
	 * NegativeArraySizeException.
	 */
	public EntryList(int bottomIncl, int topExcl) {
		numValid = topExcl - bottomIncl;
		list = new int[numValid];
		for (int i = 0; i < numValid; ++i) {
			list[i] = bottomIncl + i;
		}
	}

	/**
	 * Capacity is exactly count, so the next add() grows the array.
	 */
	public EntryList(int[] list, int bottomIncl, int count) {
		this.list = new int[count];
		System.arraycopy(list, bottomIncl, this.list, 0, count);
		numValid = count;
	}

	public final EntryList copyOf() {
		return copyOf(this);
	}

	public static EntryList copyOf(EntryList original) {
		EntryList copy = new EntryList(original.size());
        if (copy.list.length < original.size()) {
            copy.list = new int[original.size()];
        }
        System.arraycopy(original.getData(), 0, copy.list, 0, original.size());
        copy.numValid = original.size();
		return copy;
	}

    /**
     * Only lowers the valid count; capacity stays and dropped values linger in the array. A
     * negative len is ignored.
     */
    public final void truncate(int len) {
		if (len >= 0) {
            numValid = Math.min(numValid, len);
		}
	}

    /**
     * Sizes the array once for the whole range so add() does not grow it repeatedly; values
     * already present are skipped.
     */
    public final void addRange(int bottomIncl, int topExcl) {
		int newSize = topExcl - bottomIncl;
		if (list.length - size() < newSize) {
			resize(newSize + size());
		}
		for (int i = bottomIncl; i < topExcl; ++i) {
			add(i);
		}
	}

	public final void addRandomEntries(int numToAdd, int topIncl, EntryList avoid) {
		// new list can not be larger than filtered range
		numToAdd = Math.min(numToAdd, (topIncl - numValid));
		// if there are no more entries possible return;
		if (numToAdd <= 0) {
			// With nothing to add, an empty list gets a fresh INITIAL_SIZE array.
			if (numValid == 0) {
				list = new int[INITIAL_SIZE];
			}
			return;
		}
		int count = numValid + numToAdd;
		if (list == null || list.length < count) {
			int[] tmp = list;
			list = new int[count];
			if (numValid > 0) {
				System.arraycopy(tmp, 0, list, 0, numValid);
			}
		}
		// fill new array with all entries
		if (numValid == 0 && numToAdd == topIncl) {
			// Fast path with no random draws; avoid is not consulted here.
			for (int i = 0; i < list.length; ++i) {
				list[i] = i;
			}
			numValid = count;
		}
		// randomly select new entries
		else {
			boolean invalid = false;
			while (numValid < count) {
				int counter = 0;
				// find a valid random value for list[numValid]
				int candidate;
				// A slot gets up to 40 draws, each rejected if already present or listed in avoid,
				// so avoid must be non-null here.
				do {
					candidate = MyIntegers.getNextRandom(topIncl);
					++counter;
					invalid =
						contains(candidate) || avoid.contains(candidate);
				} while (invalid && counter < MAX_NUM_OF_RETRIES);
				// Gives up on the remaining slots, so fewer than numToAdd entries may be added.
				if (invalid) {
					// 			no valid value found after 40 tries
					break;
				}
				// 		found valid value
				list[numValid] = candidate;
				numValid++;
			}
		}
		// shuffle the new list
		randomize();
	}

	/**
	 * Shuffles the list by swapping randomly chosen pairs of entries.
	 */
	public final void randomize() {
		// Makes numValid random pair swaps; an empty list is left untouched.
		for (int i = 0; i < numValid; ++i) {
			// 	get two random entries in the list
			int j = MyIntegers.getNextRandom(numValid);
			int k = MyIntegers.getNextRandom(numValid);
			// 	if they differ then exchange them
			if (j != k) {
				int tmp = list[j];
				list[j] = list[k];
				list[k] = tmp;
			}
		}
	}

    public final void add(EntryList items) {
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); ++i) {
            add(items.elementAt(i));
        }
    }

    /**
     * The linear contains() check makes each add O(n); a duplicate returns false and changes
     * nothing.
     */
    public final boolean add(int value) {
		if (contains(value)) {
			return false;
		}
		// increase array size if full
		if (numValid == list.length) {
			grow();
		}
		list[numValid] = value;
		numValid++;
		return true;
	}

    public final int elementAt(int i) {
        return list[i];
    }

    /**
     * Removes the element at the given index.
     * @return <code>true</code> iff the index is valid
     */
    public final boolean deleteIndex(int i) {
        if (i < 0 || i >= numValid) {
            return false;
        }
        /* move entries down */
        System.arraycopy(list, (i + 1), list, i, numValid - i - 1);
        numValid--;
        return true;
    }

    public final boolean delete(int val) {
        return deleteIndex(indexOf(val));
    }

    /**
     * Returns the backing array itself, slots past size() included, so callers must stop at
     * size().
     */
    public final int[] getData() {
        return list;
    }

    public final boolean contains(int i) {
        return indexOf(i) >= 0;
    }

	public final int indexOf(int i) {
		int retval = -1;
		for (int j = 0; j < numValid; ++j) {
			if (list[j] == i) {
				retval = j;
				break;
			}
		}
		return retval;
	}

    /**
     * Removes the first occurrence of each excluded value; absent values are ignored.
     */
    public final void exclude(EntryList excluded) {
        if (excluded == null) {
            return;
        }
        int[] data = excluded.getData();
        for (int i = 0; i < excluded.size(); ++i) {
            delete(data[i]);
        }
    }

    public final boolean isEmpty() {
        return numValid == 0;
    }

    public final int size() {
        return numValid;
    }

    /**
     * Returns the number of bytes taken up by the valid entries.
     */
    public final int sizeInBytes() {
        return numValid * Integer.BYTES;
    }

	/**
	 * Grows the list: doubles the array size, but adds
	 * no more than 256 elements at a time.
	 */
	private void grow() {
		resize(Math.min(((list.length+1) << 1), (list.length + 256)));
	}

	private void resize(int newSize) {
		int[] tempList = list;
		list = new int[newSize];
		System.arraycopy(tempList, 0, list, 0, tempList.length);
	}

    /**
     * Returns the sum of all elements.
     */
	@Override
	public final int hashCode() {
        // Sum of the entries, which wraps on int overflow; equal lists give equal sums because
        // equals() requires the same values in the same order.
        int retval = 0;
		for (int i = 0; i < numValid; ++i) {
			retval += list[i];
		}
		return retval;
	}

    @Override
    public final boolean equals(Object obj) {
		if (!(obj instanceof EntryList)) {
			return false;
		}
		if (obj == null) {
			return false;
		}
		if (obj == this) {
			return true;
		}
        boolean retval = false;
		EntryList ilist = (EntryList) obj;
		if (ilist.numValid == numValid) {
			retval = true;
			for (int i = 0; i < numValid; ++i) {
				// test if the elements at position i differ
				if (ilist.list[i] != list[i]) {
					retval = false;
					break;
				}
			}
		}
		return retval;
	}

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(sizeInBytes());
        sb.append('[');
        for (int i = 0; i < numValid; ++i) {
            sb.append(list[i]);
            if (i+1 < numValid) {
                sb.append(", ");
            }
        }
        sb.append(']');
        return sb.toString();
    }

    public final void delete(EntryList list) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); ++i) {
            delete(list.elementAt(i));
        }
    }

    public final int getMaxEntry() {
        // Returns -1 for an empty list, and also when every entry is below -1.
        int maxId = -1;
        for (int i = 0; i < numValid; ++i) {
            maxId = Math.max(maxId, list[i]);
        }
        return maxId;
    }

    public final short[] toShortArray() {
        short[] retval = new short[numValid];
        for (int i = 0; i < numValid; ++i) {
            // Keeps only the low 16 bits, so 70000 becomes 4464.
            retval[i] = (short) list[i];
        }
        return retval;
    }

    public final void swap(int i, int j) {
        // Checks only against the array length, not size().
        int tmp = list[i];
        list[i] = list[j];
        list[j] = tmp;
    }
}
