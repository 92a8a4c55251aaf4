// Stand-in for datatransport's TransportBackend: sends a batch of events and says whether it was taken.
package app.backend;

import app.transport.TransportEvent;

import java.util.List;

public interface TransportBackend {
    /**
     * Boolean here; the real send returns a BackendResponse.
     */
    boolean send(List<TransportEvent> events);
}
