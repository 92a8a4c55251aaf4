// Stand-in for datatransport's Uploader under its shortened name: hands a context's stored events to its backend,
// drops the delivered ones from the store and asks the work scheduler for a retry otherwise.
package M2;

import android.content.Context;

import app.backend.TransportBackend;
import app.channel.ActionRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class i_2 {
    public final Context a;
    public final N2.d_2 c;
    public final WorkScheduler d;
    public final O2.c_2 f;
    public final N2.h_2 i;
    private final Map<String, TransportBackend> backends;

    public i_2(Context context, N2.h_2 store, Map<String, TransportBackend> backends, WorkScheduler scheduler) {
        this.a = context;
        this.c = store;
        this.f = store;
        this.i = store;
        this.backends = backends;
        this.d = scheduler;
    }

    @SuppressWarnings("unchecked")
    public void a(G2.i_2 context, int attempt) {
        TransportBackend backend = backends.get(context.a);
        List<N2.b_2> batch = (List<N2.b_2>) f.f(() -> new ActionRouter(0, i, context).apply(i.a()));
        if (backend == null || batch.isEmpty()) return;
        List<G2.h_2> events = new ArrayList<>();
        for (N2.b_2 event : batch) events.add(event.c);
        if (backend.send(events)) f.f(new ActionRouter(14, this, batch));
        else d.a(context, attempt + 1, false);
    }

    /** Stand-in for datatransport's WorkScheduler: plans an upload attempt for a context. */
    public interface WorkScheduler {
        void a(G2.i_2 context, int attempt, boolean force);
    }
}
