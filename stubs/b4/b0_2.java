// Stand-in for Guava's ImmutableList under its shortened name: J is the empty list; app.collect.FrozenList is the
// same thing under a readable name.
package b4;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;

public class b0_2 extends AbstractList {
    public static final b0_2 J = new b0_2();

    private final List elements;

    public b0_2(Object... elements) {
        this.elements = Arrays.asList(elements.clone());
    }

    @Override
    public Object get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public H listIterator(int index) {
        return new H(this, index);
    }
}
