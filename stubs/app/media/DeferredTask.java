// Stand-in for a shared datatransport lambda; kind 2, the one used, persists a scheduled event in the event store.
package app.media;

import app.scheduling.EventScheduler;
import app.synchronization.CriticalSection;
import app.transport.TransportEvent;
import app.transport.TransportTarget;

public class DeferredTask implements CriticalSection {
    private final EventScheduler scheduler;
    private final TransportTarget context;
    private final TransportEvent event;

    public DeferredTask(EventScheduler scheduler, TransportTarget context, TransportEvent event, int kind) {
        this.scheduler = scheduler;
        this.context = context;
        this.event = event;
    }

    @Override
    public Object execute() {
        return scheduler.store.persist(context, event);
    }
}
