// Stand-in for kotlin.ranges.RangesKt.coerceIn under its shortened name; math.MathUtils does the work.
package a;

import math.MathUtils;

public class a_2 extends MathUtils {
    /** Coerces into the unit range 0..1. */
    public static float g(float value) {
        return (float) clamp(value, 0.0, 1.0);
    }

    public static int h(int value, int min, int max) {
        return clamp(value, min, max);
    }
}
