// Stand-in for kotlin.Pair under its shortened name, whose callers read F and G.
package Y5;

import app.tuple.ValuePair;

public class c_2 extends ValuePair {
    public final Object F;
    public final Object G;

    public c_2(Object first, Object second) {
        super(first, second);
        this.F = first;
        this.G = second;
    }
}
