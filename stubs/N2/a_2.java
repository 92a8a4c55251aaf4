// Stand-in for datatransport's EventStoreConfig under its shortened name: batch size and event age limit.
package N2;

public class a_2 {
    public final int b;
    public final long maxAgeMs;

    public a_2(int loadBatchSize, long maxAgeMs) {
        this.b = loadBatchSize;
        this.maxAgeMs = maxAgeMs;
    }
}
