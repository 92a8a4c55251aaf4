// Stand-in for a shared datatransport lambda; kind 2, the one used, persists a scheduled event in the event store.
package app.media;

import app.scheduling.EventScheduler;
import app.transport.TransportEvent;
import app.transport.TransportTarget;

public class DeferredTask implements O2.b_2 {
    private final EventScheduler scheduler;
    private final TransportTarget context;
    private final TransportEvent event;

    public DeferredTask(EventScheduler scheduler, TransportTarget context, TransportEvent event, int kind) {
        this.scheduler = scheduler;
        this.context = context;
        this.event = event;
    }

    @Override
    public Object d() {
        return scheduler.store.persist((G2.i_2) context, (G2.h_2) event);
    }
}
