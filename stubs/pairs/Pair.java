// Stand-in for kotlin.Pair under another name; app.tuple.ValuePair holds the values.
package pairs;

import app.tuple.ValuePair;

public class Pair extends ValuePair {
    public Pair(Object first, Object second) {
        super(first, second);
    }
}
