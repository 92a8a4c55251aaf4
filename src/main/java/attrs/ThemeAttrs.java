/*
 * Defines four fixed integer arrays as public constants, with no logic; each array lists its
 * values in ascending order.
 */
package attrs;

public abstract class ThemeAttrs {

   public static final int[] stateAttrs;
   public static final int[] layoutAttrs;
   public static final int[] sizeAttrs;
   public static final int[] paddingAttrs;

   static {
      // Array positions matter to any code that reads by index, so inserting or reordering values
      // shifts later entries.
      stateAttrs = new int[]{
         16843173,
         16843551,
         16844359,
         2130968630,
         2130968891,
      };

      layoutAttrs = new int[]{
         2130968842,
         2130968843,
         2130968844,
         2130968845,
         2130968846,
         2130968847,
         2130968848,
         2130968849,
      };

      sizeAttrs = new int[]{
         16844082,
         16844083,
         16844095,
         16844143,
         16844144,
         2130968840,
         2130968850,
         2130968851,
         2130968852,
         2130969259,
      };

      // Two values also appear in layoutAttrs and one in sizeAttrs.
      paddingAttrs = new int[]{
         2130968848,
         2130968849,
         2130968851,
      };
   }
}
