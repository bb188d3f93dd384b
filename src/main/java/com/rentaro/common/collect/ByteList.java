package com.rentaro.common.collect;

/**
 * List of bytes
 */
public final class ByteList {

    private static final int INITIAL_SIZE = 50;
	
	private byte[] list;
	private int numValid;
	
	public ByteList() {
	    this(INITIAL_SIZE);
	}
	
	public ByteList(int capacity) {
	    // A capacity of 0 becomes 8 so that grow() has room to work; a negative size throws
	    // NegativeArraySizeException.
	    list = new byte[(capacity == 0) ? 8 : capacity];
		numValid = 0;
	}

	/**
	 * Adds an element to the list. If the list is full, this
	 * method calls <code>grow()</code>.
	 *
	 * @param value The <code>byte</code> to add.
	 */
	public final void add(byte value) {
	    // increase array size if full
		if (numValid == list.length) {
			grow();
		}
		list[numValid] = value;
		numValid++;
	}

	/**
	 * Checks only against the array length, not size(), so slots past size() return leftover or
	 * zero bytes.
	 */
	public final byte elementAt(int i) {
		return list[i];
	}

    public final void setElementAt(int i, byte b) {
        list[i] = b;
    }
	
	/**
	 * Removes the element in the given index.
	 *
     * @return <code>true</code> iff the index is valid
	 */
	public final boolean deleteIndex(int i) {
		if (i < 0 || i >= numValid) {
			return false;
		}
		/* move elements down */
		System.arraycopy(list, (i+1), list, i, numValid - i - 1);
		numValid--;
		return true;
	}

    public final boolean isEmpty() {
        return numValid == 0;
    }
    
	public final int size() {
		return numValid;
	}
	
	/**
	 * Grows the list: doubles the array size, but adds
	 * no more than 256 elements at a time.
	 */
	private void grow() {
		// Capacity becomes (len+1)*2, capped at len+256. So 50 becomes 102, and 300 becomes 556.
		resize(Math.min(((list.length+1) << 1), (list.length + 256)));
	}
	
	private void resize(int newSize) {
		byte[] tempList = list;
		list = new byte[newSize];
        System.arraycopy(tempList, 0, list, 0, tempList.length);
	}

    @Override
    public final String toString() {
        // The capacity is only a starting hint; the builder grows as needed.
        StringBuilder sb = new StringBuilder(size());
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
}
