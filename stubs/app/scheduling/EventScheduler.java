// Stand-in for datatransport's DefaultScheduler: finds the event's backend and stores the event through the store.
package app.scheduling;

import app.backend.TransportBackend;
import app.persistence.EventDatabase;
import app.persistence.EventStore;
import app.synchronization.CriticalSectionGuard;

import java.util.Map;
import java.util.logging.Logger;

/**
 * Fields only; DefaultScheduler.schedule also decorates, persists and plans the upload.
 */
public class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger(EventScheduler.class.getName());
    public final Map<String, TransportBackend> backendRegistry;
    public final CriticalSectionGuard guard;
    public final EventStore store;

    public EventScheduler(Map<String, TransportBackend> backendRegistry, EventDatabase store) {
        this.backendRegistry = backendRegistry;
        this.guard = store;
        this.store = store;
    }
}
