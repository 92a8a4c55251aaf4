// Stand-in for datatransport's EventInternal under its shortened name: transport name, payload, time and metadata.
package G2;

import app.transport.TransportEvent;

import java.util.HashMap;
import java.util.Map;

public class h_2 extends TransportEvent {
    public final String name;
    public final byte[] payload;
    public final long millis;
    public final Map<String, String> metadata;

    public h_2(String name, byte[] payload, long millis, Map<String, String> metadata) {
        this.name = name;
        this.payload = payload;
        this.millis = millis;
        this.metadata = metadata;
    }

    public Builder c() {
        return new Builder(this);
    }

    public static final class Builder {
        private final h_2 event;
        private final Map<String, String> metadata;

        Builder(h_2 event) {
            this.event = event;
            this.metadata = new HashMap<>(event.metadata);
        }

        public Builder h(String name, String value) {
            metadata.put(name, value);
            return this;
        }

        public h_2 k() {
            return new h_2(event.name, event.payload, event.millis, metadata);
        }
    }
}
