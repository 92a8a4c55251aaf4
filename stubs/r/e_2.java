// Stand-in for androidx.collection.ArrayMap under its shortened name; java.util.HashMap does the work.
package r;

import java.util.HashMap;

public class e_2 extends HashMap<Object, Object> {
    public e_2() {
    }

    public e_2(int capacity) {
        super(capacity);
    }
}
