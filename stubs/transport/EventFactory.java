// Stand-in for datatransport's TransportContext.builder() under another name: a new events.EventBuilder.
package transport;

import events.EventBuilder;

public class EventFactory {
    public static EventBuilder create() {
        return new EventBuilder();
    }
}
