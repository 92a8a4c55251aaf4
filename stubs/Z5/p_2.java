// Stand-in for Kotlin's EmptyList under its shortened name.
package Z5;

import java.util.List;

import kotlin.collections.CollectionsKt;

public class p_2 {
    public static final List F = CollectionsKt.emptyList();
}
