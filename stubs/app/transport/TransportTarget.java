// Stand-in for datatransport's TransportContext under another name; G2.i_2 is the one context.
package app.transport;

public abstract class TransportTarget {
    public final String backendName;

    protected TransportTarget(String backendName) {
        this.backendName = backendName;
    }
}
