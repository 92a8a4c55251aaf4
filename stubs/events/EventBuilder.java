// Stand-in for datatransport's TransportContext.Builder under another name.
package events;

import app.transport.TransportTarget;

import priority.Priority;

public class EventBuilder {
    private String backendName;
    public Priority priority;
    public byte[] extras;

    public EventBuilder setBackend(String backendName) {
        if (backendName == null) throw new NullPointerException("Null backendName");
        this.backendName = backendName;
        return this;
    }

    public TransportTarget build() {
        // Unlike datatransport, builds with backend or priority unset.
        return new TransportTarget(backendName, extras, priority);
    }
}
