package app.core;

import util.ArrayFactory;

public final class StateCodes {
   // Switch table from unboxed enum ordinals to case labels.
   public static final int[] mapping;

   static {
      // Entries 0 to 2 are written, so the array must hold at least three slots.
      int[] values = new int[ArrayFactory.newArray(3).length];
      values[0] = 1;
      values[1] = 2;
      values[2] = 3;
      mapping = values;
   }
}
