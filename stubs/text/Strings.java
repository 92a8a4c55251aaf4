// Stand-in for Kotlin's string helpers (kotlin.text.StringsKt); each hands on to kotlin-stdlib.
package text;

import kotlin.text.StringsKt;

public class Strings {
    public static CharSequence trim(String value) {
        return StringsKt.trim((CharSequence) value);
    }

    public static boolean isBlank(String value) {
        return StringsKt.isBlank(value);
    }

    public static boolean contains(String value, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(value, other, ignoreCase);
    }

    public static Long toLongOrNull(String value) {
        return StringsKt.toLongOrNull(value);
    }
}
