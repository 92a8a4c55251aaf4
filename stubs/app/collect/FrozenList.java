// Stand-in for Guava's ImmutableList under a readable name; b4.b0_2 holds the elements.
package app.collect;

import java.util.Collection;

public class FrozenList extends b4.b0_2 {
    FrozenList(Object... elements) {
        super(elements);
    }

    /** The list itself when it is already frozen, otherwise a frozen copy. */
    public static FrozenList copyOf(Collection elements) {
        return elements instanceof FrozenList ? (FrozenList) elements : new ArrayFrozenList(elements.toArray());
    }
}
