// Stand-in for Kotlin's StringsKt under its shortened name; text.Strings does the work.
package s6;

import text.Strings;

public class l_2 extends Strings {
    public static boolean e0(String value) {
        return isBlank(value);
    }

    public static CharSequence n0(String value) {
        return trim(value);
    }

    public static boolean Z(String value, String other, boolean ignoreCase) {
        return contains(value, other, ignoreCase);
    }
}
