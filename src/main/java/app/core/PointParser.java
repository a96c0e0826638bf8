/*
 * Turns a JSON object with integer x, y and id fields into a PointerTouch; invoke takes the JSON
 * object as its single value, and the shared instance avoids creating new parsers.
 */
package app.core;

import org.json.JSONObject;

public final class PointParser extends hd.i_2 implements gd.l_2 {
   public static final PointParser instance = new PointParser();

   public PointParser() {
      super(1);
   }

   @Override
   public final Object invoke(Object value) {
      try {
         JSONObject json = (JSONObject) value;
         dh.l_2.l(json, "it");
         return new PointerTouch(json.getInt("x"), json.getInt("y"), json.getInt("id"));
      } catch (Throwable e) {
         // A missing key, a non-integer field or a value that is not a JSONObject makes the
         // original exception propagate unchanged, even a checked one.
         throw rethrowUnchecked(e);
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
