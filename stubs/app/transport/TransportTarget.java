// Stand-in for datatransport's TransportContext under another name: backend name, extras and priority.
package app.transport;

import events.EventBuilder;

import priority.Priority;

public class TransportTarget {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public TransportTarget(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public static EventBuilder builder() {
        return new EventBuilder();
    }
}
