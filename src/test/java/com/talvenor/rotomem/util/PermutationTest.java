/*
 * Checks that a Permutation built for size 20 holds each of 0 through 19 and rejects values
 * outside that range.
 */
package com.talvenor.rotomem.util;

import junit.framework.TestCase;

public class PermutationTest extends TestCase {
   
   public void testCreateWithRange() {
      int size = 20;
      Permutation permutation = new Permutation(size, size);
      assertEquals(size, permutation.size());
      for (int i=0; i<20; i++) {
         assertTrue(permutation.contains(i));
      }
   }

   public void testContains() {
      int size = 20;
      Permutation q = new Permutation(size);
      for (int i=0; i < size; i++) {
         assertTrue(q.contains(i));
      }
   }
   
   public void testDoesNotContain() {
      int size = 20;
      Permutation q = new Permutation(size);
      assertFalse(q.contains(-1));
      // Probes one value below the range and size+1 above it.
      assertFalse(q.contains(size+1));
   }

}
