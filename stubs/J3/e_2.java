// Stand-in for datatransport's TransportContext.Builder under its shortened name.
package J3;

public class e_2 {
    private String backendName;
    public byte[] H;
    public D2.d_2 I;

    public e_2 Y(String backendName) {
        if (backendName == null) throw new NullPointerException("Null backendName");
        this.backendName = backendName;
        return this;
    }

    public G2.i_2 z() {
        return new G2.i_2(backendName, H, I);
    }
}
