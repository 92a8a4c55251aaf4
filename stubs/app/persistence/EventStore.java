// Stand-in for datatransport's EventStore: stores events for their transport context and drops the old ones.
package app.persistence;

import app.transport.TransportEvent;
import app.transport.TransportTarget;

/**
 * Two methods here; the real store also loads and records batches.
 */
public interface EventStore {
    long persist(TransportTarget context, TransportEvent event);

    int cleanUp();
}
