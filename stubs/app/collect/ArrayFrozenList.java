// Stand-in for Guava's RegularImmutableList under a readable name: a frozen list over an array.
package app.collect;

public final class ArrayFrozenList extends FrozenList {
    ArrayFrozenList(Object[] elements) {
        super(elements);
    }
}
