// Stand-in for kotlin.ranges.RangesKt.coerceIn; hands on to kotlin-stdlib.
package math;

import kotlin.ranges.RangesKt;

public class MathUtils {
    public static double clamp(double value, double min, double max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static int clamp(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
