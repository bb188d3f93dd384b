/*
 * Holds an arrangement of distinct ints in a fixed array of slots, with NON_EXISTENT marking a
 * slot not yet filled. The sampling constructor draws distinct values by retrying on duplicates.
 * The full constructor fills 0 to range-1 in order. Both then swap part of the array with random
 * positions. Every lookup scans the whole array.
 */
package com.talvenor.rotomem.util;

import com.rentaro.common.utils.MyIntegers;

public final class Permutation {
  public final static int NON_EXISTENT = -1;
  private final int range;
  private final int[] slots;
  private int count;
  
  public Permutation(int sampleSize, int range) {
    // Clamps the sample size to range, so sampleSize 10 with range 4 creates four slots.
    sampleSize = Math.min(sampleSize, range);
    this.range = range;
    this.slots = newEmptySlots(sampleSize);

    // Each slot is retried until insertValue accepts a value not already present. insertValue
    // fills the highest-numbered empty slot first.
    for (int i = sampleSize - 1, j; i >= 0; i--) {
      do j = MyIntegers.getNextRandom(range);
      while (!insertValue(j));
    }
    if (sampleSize > 0) {
      // Swaps positions 0 through (sampleSize-1)/2 with random positions; for sampleSize 5 that is
      // three swaps, at i = 2, 1 and 0.
      for (int i = (sampleSize - 1) / 2; i >= 0; i--) {
        swap(i, MyIntegers.getNextRandom(sampleSize)); 
      } 
    }
    count = sampleSize;
  }
  
  
  
  public Permutation(int range) {
    this.range = range;
    this.slots = new int[range];
    for (int i = range - 1; i >= 0; i--) {
      slots[i] = i; 
    }
    // For range 4 this swaps at i = 2, 1 and 0. The range > 0 test skips the swaps entirely for an
    // empty array.
    for (int i = range / 2; i >= 0 && range > 0; i--) {
      swap(i, MyIntegers.getNextRandom(range)); 
    } 
    this.count = range;
  }

  /**
   * Returns the slot position whose element equals the argument, or NON_EXISTENT when none does.
   */
  public final int indexOf(int index) {
    int rslt = NON_EXISTENT;
    for (int i = slots.length - 1; i >= 0; i--) {
      if (slots[i] == index) {
        rslt = i;
        break;
      }
    }
    return rslt;
  }
  
  public final int elementAt(int slot) {
    return slots[slot];
  }

  public final void shuffle() {
    // slots may hold fewer entries than range, so pick positions within slots
    swap(MyIntegers.getNextRandom(slots.length), MyIntegers.getNextRandom(slots.length));
  }
  
  private void swap(int slotA, int slotB) {
    int swap = slots[slotA];
    slots[slotA] = slots[slotB];
    slots[slotB] = swap;
  }
  
  /**
   * Rejects a value already present. Otherwise it writes into the highest-numbered empty slot, and
   * returns false when no empty slot is left.
   */
  private boolean insertValue(int value) {
    if (!contains(value)) {
      for (int i = slots.length - 1; i >= 0; i--) {
        if (slots[i] == NON_EXISTENT) {
          slots[i] = value; 
          return true;
        }
      }
    }
    return false;
  }
 
  public final boolean contains(int value) {
    boolean rslt = false;
    for (int i = slots.length - 1; i >= 0; i--) {
      // Because of the NON_EXISTENT check, contains(NON_EXISTENT) is always false.
      if (slots[i] != NON_EXISTENT && slots[i] == value) {
        rslt = true;
        break;
      }
    }
    return rslt;
  }
  
  /**
   * After either constructor this equals slots.length.
   */
  public final int size() {
   return count;
  }
  
  
  private static int[] newEmptySlots(int size) {
    int[] slots = new int[size];
    for (int i = slots.length - 1; i >= 0; i--) {
      slots[i] = NON_EXISTENT;
    }
    return slots;
  }
  
  @Override
  public final String toString() {
    StringBuilder str = new StringBuilder();
    str.append('[');
    boolean first = true;
    for (int i = 0; i < slots.length; i++) {
      if (!first) {
        str.append(',');
      }
      else {
        first = false;
      }
      // Empty slots print as N, so an array of 3, empty, 1 prints "[3,N,1]".
      if (slots[i] == NON_EXISTENT) {
        str.append("N");
      }
      else str.append(slots[i]);
    }
    str.append(']');
    return str.toString();
  }
  
  
}
