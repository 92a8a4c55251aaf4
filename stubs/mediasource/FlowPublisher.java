// Stand-in for a flow of values: the elements it gives, in order.
package mediasource;

import kotlin.sequences.Sequence;

public class FlowPublisher {
    public final Sequence<Object> upstream;

    public FlowPublisher(Sequence<Object> upstream) {
        this.upstream = upstream;
    }
}
