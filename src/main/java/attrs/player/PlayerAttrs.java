/*
 * Defines eleven fixed integer arrays as public constants, with no logic. Each array keeps its
 * values in ascending order, and several overlap: frameAttrs is contained in iconAttrs,
 * cardBaseAttrs is cardAttrs without its last value, and badgeAttrs holds only that last value.
 */
package attrs.player;

public abstract class PlayerAttrs {

   public static final int[] frameAttrs;
   public static final int[] textAttrs;
   public static final int[] badgeAttrs;
   public static final int[] cardAttrs;
   public static final int[] cardBaseAttrs;
   public static final int[] viewAttrs;
   public static final int[] gravityAttrs;
   public static final int[] marginAttrs;
   public static final int[] insetAttrs;
   public static final int[] iconAttrs;
   public static final int[] iconBaseAttrs;

   static {
      // Every value here also appears in iconAttrs, in the same relative order.
      frameAttrs = new int[]{
         16843247,
         16843248,
         16843249,
         2130968776,
         2130969175,
         2130969176,
      };

      textAttrs = new int[]{
         16843250,
         16843251,
         16843252,
         16843253,
         16843254,
         16843255,
         2130968769,
         2130968770,
         2130968771,
         2130968775,
         2130969012,
         2130969055,
      };

      // Its one value is also the last element of cardAttrs.
      badgeAttrs = new int[]{
         2130969263,
      };

      cardAttrs = new int[]{
         16842930,
         16843256,
         2130968808,
         2130968809,
         2130969263,
      };

      // Equal to the first four values of cardAttrs; positions must stay aligned if either array
      // changes.
      cardBaseAttrs = new int[]{
         16842930,
         16843256,
         2130968808,
         2130968809,
      };

      // The largest array, with 36 values; inserting one in the middle shifts the position of
      // every later value.
      viewAttrs = new int[]{
         16842754,
         16842765,
         16842766,
         16842994,
         16843233,
         16843238,
         16843240,
         16843241,
         16843242,
         16843243,
         16843244,
         16843245,
         16843246,
         16843491,
         16844124,
         16844129,
         2130968626,
         2130968628,
         2130968762,
         2130968766,
         2130968806,
         2130968807,
         2130968853,
         2130968867,
         2130968868,
         2130968886,
         2130968889,
         2130968893,
         2130969024,
         2130969043,
         2130969116,
         2130969121,
         2130969141,
         2130969174,
         2130969229,
         2130969281,
      };

      // Its first value lies between the values at positions 5 and 6 of viewAttrs.
      gravityAttrs = new int[]{
         16843239,
         2130968884,
         2130969025,
      };

      marginAttrs = new int[]{
         16843039,
         16843040,
         2130968976,
         2130968978,
      };

      // Its first value also appears in viewAttrs.
      insetAttrs = new int[]{
         16842994,
         16843062,
         2130968621,
         2130968982,
         2130969113,
         2130969125,
         2130969262,
      };

      // Ten values that include all of frameAttrs.
      iconAttrs = new int[]{
         16843247,
         16843248,
         16843249,
         16843627,
         16843628,
         2130968776,
         2130969175,
         2130969176,
         2130969184,
         2130969185,
      };

      // Holds the same ten values as iconAttrs in the same order, so a change to one array would
      // have to be repeated in the other to keep them equal.
      iconBaseAttrs = new int[]{
         16843247,
         16843248,
         16843249,
         16843627,
         16843628,
         2130968776,
         2130969175,
         2130969176,
         2130969184,
         2130969185,
      };
   }
}
