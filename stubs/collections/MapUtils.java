// Stand-in for Kotlin's map builders (kotlin.collections.MapsKt): maps kept in the order their pairs are given.
package collections;

import app.tuple.ValuePair;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

public class MapUtils {
    public static Map mapOf(ValuePair... pairs) {
        // With no pairs this gives a new mutable map, though Kotlin's mapOf gives its shared
        // emptyMap().
        return putAll(new LinkedHashMap(MapsKt.mapCapacity(pairs.length)), pairs);
    }

    public static Map putAll(Map map, ValuePair[] pairs) {
        for (ValuePair pair : pairs) map.put(pair.first, pair.second);
        return map;
    }

    public static Map toMap(Iterable pairs) {
        Map map = new LinkedHashMap();
        for (Object pair : pairs) map.put(((ValuePair) pair).first, ((ValuePair) pair).second);
        return map;
    }

    public static Map singletonMapOf(ValuePair pair) {
        return Collections.singletonMap(pair.first, pair.second);
    }

    public static int mapCapacity(int size) {
        return MapsKt.mapCapacity(size);
    }
}
