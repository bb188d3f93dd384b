/*
 * Checks that sorting by string property moves each entry together with its property.
 */
package com.talvenor.rotomem.util;

import junit.framework.TestCase;

public class EntryListWithPropertiesTest extends TestCase {

   public void testSort() {
      EntryListWithProperties<String> elp = new EntryListWithProperties<String>();
      int[] pos=new int[] { 1, 0, 2, 5, 4, 3};
      String[] S= new String[] { "Agile", "Adduce", "Adage", "Acquaint", "Acolyte", "Advent"};
      // Each expected entry is the one added with that property: "Acolyte" was added with entry 4
      // and sorts first, "Agile" with entry 1 and sorts last.
      int[] ex = new int[] {4,5,2,0,3,1};
      String[] aft= new String[] { "Acolyte", "Acquaint", "Adage", "Adduce", "Advent", "Agile"};
      for (int i=0; i<pos.length; i++) {
         elp.add(pos[i], S[i]);
      }
      elp.sortByStringProperty();
      for (int i=0; i<pos.length; i++) {
         assertEquals(ex[i], elp.getEntry(i));
         assertEquals(aft[i], elp.getProperty(i));
      }
   }
}
