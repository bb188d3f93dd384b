package com.talvenor.rotomem.util;

import com.rentaro.common.collect.EntryList;

import java.util.ArrayList;
import java.util.List;

/**
 * An 'extension' of EntryList E by an additional generic property P
 * associated with each entry such that each entry's property P can be
 * inspected after E is manipulated in any way.
 * 
 * This class does not allow addition of two entries in the entry list with the same
 * value. An entry's previously set property will be replaced.
 *
 */
public class EntryListWithProperties<T> {
   
   /**
    * Entries and their properties share one index: props.get(i) belongs to el.elementAt(i).
    */
   protected final EntryList el;
   protected final List<T> props;
   
   public EntryListWithProperties() {
      el = new EntryList();
      props = new ArrayList<T>();
   }

   public EntryListWithProperties(int initialCapacity) {
      el = new EntryList(initialCapacity);
      props = new ArrayList<T>(initialCapacity);
   }

   /**
    * Adds the property to the entry list. The property is added to the list properties
    * with the same index position as entry.
    * If the entry is previously added, its property will be replaced.
    * 
    * @param entry
    * @param property
    */
   public void add(int entry, T property) {
      // An existing entry keeps its position and only its property is overwritten, so the list
      // never grows on a duplicate.
      if (el.contains(entry)) { // already put, replace old property 
         int idx = el.indexOf(entry);
         if (idx >= 0 && idx < props.size())
            props.set(idx, property);
      } else { // not yet added, add both entry and property.
         // Entry and property are appended together to keep both lists the same length.
         el.add(entry);
         props.add(property);
      }
   }
   
   public int getEntry(int i) {
      return el.elementAt(i);
   }
   
   public T getProperty(int i) {
      return props.get(i);
   }
   
   public int size() {
      return el.size();
   }
   
   /**
    * Returns the backing list itself, so changes through it act on this object.
    */
   public List<T> getProperties() {
      return props;
   }
   
   /**
    * Re-arrange all elements in this EntryListWithProperties object
    * in ascending order of their String properties.
    * 
    * This method uses bubble sort algorithm.
    */
   public void sortByStringProperty() {
      // Bubble sort: each pass moves the largest remaining property to the end, so the scanned
      // range shrinks by one, and the loop stops after a pass with no swap. Properties must be
      // non-null Strings, or the cast or compareTo throws. An empty list exits after one empty
      // pass.
      int lastChange = props.size();
      boolean isSwapMade = false;
      do {
         lastChange--;
         isSwapMade = false;
         for (int i=0; i<lastChange; i++) {
            String a = (String) props.get(i);
            String b = (String) props.get(i+1);
            
            int ret = a.compareTo(b);
            if (ret > 0) {
               // Entries are swapped along with their properties so each pair stays aligned.
               el.swap(i, i+1);
               T temp = props.get(i);
               props.set(i, props.get(i+1));
               props.set(i+1, temp);
               isSwapMade = true;
            }
         }
      } while(isSwapMade);
   }
}
