// Stand-in for datatransport's Uploader: hands a context's stored events to its backend, drops the delivered ones
// from the store and asks the work scheduler for a retry otherwise.
package app.backend;

import android.content.Context;

import app.channel.ActionRouter;
import app.persistence.EventDatabase;
import app.persistence.EventStore;
import app.persistence.PersistedEvent;
import app.synchronization.CriticalSectionGuard;
import app.transport.TransportEvent;
import app.transport.TransportTarget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Uploader {
    public final Context context;
    public final EventStore eventStore;
    public final WorkScheduler workScheduler;
    public final CriticalSectionGuard guard;
    public final EventDatabase clientHealthMetricsCounter;
    private final Map<String, TransportBackend> backends;

    public Uploader(Context context, EventDatabase store, Map<String, TransportBackend> backends, WorkScheduler scheduler) {
        this.context = context;
        this.eventStore = store;
        this.guard = store;
        this.clientHealthMetricsCounter = store;
        this.backends = backends;
        this.workScheduler = scheduler;
    }

    @SuppressWarnings("unchecked")
    public void upload(TransportTarget transportContext, int attempt) {
        TransportBackend backend = backends.get(transportContext.backendName);
        List<PersistedEvent> batch = (List<PersistedEvent>) guard.runCriticalSection(
                () -> new ActionRouter(0, clientHealthMetricsCounter, transportContext).apply(clientHealthMetricsCounter.getDatabase()));
        if (backend == null || batch.isEmpty()) return;
        List<TransportEvent> events = new ArrayList<>();
        for (PersistedEvent event : batch) events.add(event.event);
        // One batch per call and a boolean result here; datatransport's Uploader loops while
        // events are pending and acts on the BackendResponse status.
        if (backend.send(events)) guard.runCriticalSection(new ActionRouter(14, this, batch));
        else workScheduler.schedule(transportContext, attempt + 1, false);
    }

    /** Stand-in for datatransport's WorkScheduler: plans an upload attempt for a context. */
    public interface WorkScheduler {
        void schedule(TransportTarget transportContext, int attempt, boolean force);
    }
}
