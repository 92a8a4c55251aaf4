// Stand-in for datatransport's EventStoreConfig: batch size and event age limit.
package app.persistence;

/**
 * Two limits here; the real config also has storage and timeout limits.
 */
public class EventStoreConfig {
    public final int loadBatchSize;
    public final long maxAgeMs;

    public EventStoreConfig(int loadBatchSize, long maxAgeMs) {
        this.loadBatchSize = loadBatchSize;
        this.maxAgeMs = maxAgeMs;
    }
}
