// Stand-in for kotlin's flow map operator: maps each element lazily; kotlin.sequences does the work.
package tasks;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import mapping.Mapper;

public class FlowOps {
    public static Sequence<Object> map(Sequence<Object> upstream, Mapper mapper) {
        return SequencesKt.map(upstream, mapper::apply);
    }
}
