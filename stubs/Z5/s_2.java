// Stand-in for kotlin.collections.MapsKt under its shortened name; collections.MapUtils does the work.
package Z5;

import collections.MapUtils;

import java.util.Map;

public class s_2 extends MapUtils {
    public static Map F(Y5.c_2... pairs) {
        return mapOf(pairs);
    }

    public static Map H(Iterable pairs) {
        return toMap(pairs);
    }
}
