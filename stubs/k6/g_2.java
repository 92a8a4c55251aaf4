// Stand-in for kotlin.jvm.internal.Intrinsics under its shortened name; checks.Preconditions does the work.
package k6;

import checks.Preconditions;

public class g_2 extends Preconditions {
    public static void e(Object value, String name) {
        requireParameter(value, name);
    }

    public static boolean a(Object first, Object second) {
        return areEqual(first, second);
    }

    public static void b(Object value) {
        checkNotNull(value);
    }

    public static void d(Object value, String expression) {
        checkNotNull(value, expression);
    }
}
