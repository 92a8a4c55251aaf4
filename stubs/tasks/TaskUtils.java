// Stand-in for kotlin/coroutine helpers: a Result value or its failure thrown, and a sequence as a publisher.
package tasks;

import kotlin.sequences.Sequence;
import mediasource.FlowPublisher;
import outcome.Outcomes;

public class TaskUtils {
    public static Object resolve(Object value) {
        Outcomes.throwIfFailure(value);
        return value;
    }

    public static FlowPublisher toPublisher(Sequence<Object> upstream) {
        return new FlowPublisher(upstream);
    }
}
