// Stand-in for Guava's ImmutableList.Builder under a readable name: collects elements; build() freezes them.
package app.collect;

import java.util.ArrayList;
import java.util.List;

public final class FrozenListBuilder {
    private final List<Object> elements = new ArrayList<>();

    public FrozenListBuilder add(Object element) {
        elements.add(element);
        return this;
    }

    public ArrayFrozenList build() {
        return new ArrayFrozenList(elements.toArray());
    }
}
