package com.talvenor.rotomem.util;

import com.rentaro.common.collect.EntryList;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps an entry list and two property lists, each property found at its entry's index.
 */
public final class EntryListWithTwoProperties<T1, T2> {

   private final EntryList entryList;
   private List<T1> list1;
   private List<T2> list2;
   
   public EntryListWithTwoProperties() {
      entryList = new EntryList();
      list1 = new ArrayList<T1>();
      list2 = new ArrayList<T2>();
   }
   
   /**
    * Adds the entry to this list if it has not been added before and always sets the given values
    * to the associated entry.
    */
   public final void set(int entry, T1 firstProperty, T2 secondProperty) {
      // An existing entry keeps its index; only its properties are replaced.
      if (entryList.contains(entry)) {
         int idx = entryList.indexOf(entry);
         if (idx >= 0 && idx < list1.size()) {
            list1.set(idx, firstProperty);
         }
         if (idx >= 0 && idx < list2.size()) {
            list2.set(idx, secondProperty);
         }
      } else {
         entryList.add(entry);
         list1.add(firstProperty);
         list2.add(secondProperty);
      }
   }
   
   /**
    * For a new entry list2 gets a null slot, so both lists stay as long as entryList.
    */
   public final void setFirst(int entry, T1 firstProperty) {
      if (entryList.contains(entry)) {
         int idx = entryList.indexOf(entry);
         if (idx >= 0 && idx < list1.size()) {
            list1.set(idx, firstProperty);
         }
      } else {
         entryList.add(entry);
         list1.add(firstProperty);
         list2.add(null);
      }
   }
   
   /**
    * Mirror of setFirst: a new entry gets a null slot in list1.
    */
   public final void setSecond(int entry, T2 secondProperty) {
      if (entryList.contains(entry)) {
         int idx = entryList.indexOf(entry);
         if (idx >= 0 && idx < list2.size()) {
            list2.set(idx, secondProperty);
         }
      } else {
         entryList.add(entry);
         list1.add(null);
         list2.add(secondProperty);
      }
   }
   
   public final EntryList getEntryList() {
      return entryList.copyOf();
   }
   
   public final int getEntry(int i) {
      return entryList.elementAt(i);
   }
   
   public final T1 getFirst(int i) {
      return list1.get(i);
   }
   
   public final T2 getSecond(int i) {
      return list2.get(i);
   }
   
   public final int size() {
      return entryList.size();
   }
   
   @Override
   public final String toString() {
      // Shows all three lists, making any length mismatch visible.
      return String.format("el:%s, list1:%s, list2: %s", entryList, list1, list2);
   }
}
