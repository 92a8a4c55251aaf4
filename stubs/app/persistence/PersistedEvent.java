// Stand-in for datatransport's PersistedEvent: stored id, transport context and event.
package app.persistence;

import app.transport.TransportEvent;
import app.transport.TransportTarget;

public class PersistedEvent {
    public final long id;
    public final TransportTarget transportContext;
    public final TransportEvent event;

    public PersistedEvent(long id, TransportTarget transportContext, TransportEvent event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }
}
