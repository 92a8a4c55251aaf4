// Stand-in for kotlin.collections.CollectionsKt.listOf under another name; collections.ListFactory does the work.
package app.util;

import collections.ListFactory;

import java.util.List;

public class Lists extends ListFactory {
    public static List listOf(Object... elements) {
        return of(elements);
    }
}
