// Stand-in for Guava's Preconditions under its shortened name; java.util.Objects does the index check.
package C6;

import java.util.Objects;

public final class b_2 {
    /** checkElementIndex: the index itself, or IndexOutOfBoundsException unless 0 <= index < size. */
    public static int q(int index, int size) {
        // A negative size also gives IndexOutOfBoundsException here, where Guava throws
        // IllegalArgumentException.
        return Objects.checkIndex(index, size);
    }
}
