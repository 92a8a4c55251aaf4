// Stand-in for kotlin.collections.CollectionsKt.getLastIndex under its shortened name; hands on to kotlin-stdlib.
package Z5;

import java.util.List;

import kotlin.collections.CollectionsKt;

public class i_2 {
    public static int C(List list) {
        return CollectionsKt.getLastIndex(list);
    }
}
