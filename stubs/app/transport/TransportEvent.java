// Stand-in for datatransport's EventInternal under another name: transport name, payload, time and metadata.
package app.transport;

import java.util.HashMap;
import java.util.Map;

public class TransportEvent {
    public final String name;
    public final byte[] payload;
    /**
     * Only one time is kept, though datatransport's EventInternal keeps both event and uptime
     * millis.
     */
    public final long millis;
    public final Map<String, String> metadata;

    public TransportEvent(String name, byte[] payload, long millis, Map<String, String> metadata) {
        this.name = name;
        this.payload = payload;
        this.millis = millis;
        this.metadata = metadata;
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        private final TransportEvent event;
        private final Map<String, String> metadata;

        Builder(TransportEvent event) {
            this.event = event;
            this.metadata = new HashMap<>(event.metadata);
        }

        public Builder addMetadata(String name, String value) {
            metadata.put(name, value);
            return this;
        }

        public TransportEvent build() {
            return new TransportEvent(event.name, event.payload, event.millis, metadata);
        }
    }
}
