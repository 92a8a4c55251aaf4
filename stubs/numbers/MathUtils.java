// Stand-in for kotlin.ranges.RangesKt.coerceIn under another name; math.MathUtils does the work.
package numbers;

public class MathUtils extends math.MathUtils {
}
