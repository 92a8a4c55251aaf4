// Stand-in for datatransport's TransportContext.Builder under another name; J3.e_2 is the one builder.
package events;

public class EventBuilder extends J3.e_2 {
    public D2.d_2 priority;
    public byte[] extras;

    public void setBackend(String backendName) {
        Y(backendName);
    }

    public G2.i_2 build() {
        I = priority;
        H = extras;
        return z();
    }
}
