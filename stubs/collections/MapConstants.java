// Stand-in for Kotlin's EmptyMap: the one shared empty map.
package collections;

import java.util.Map;

import kotlin.collections.MapsKt;

public class MapConstants {
    public static final Map EMPTY = MapsKt.emptyMap();
}
