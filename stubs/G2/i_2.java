// Stand-in for datatransport's TransportContext under its shortened name: backend name, extras and priority.
package G2;

import app.transport.TransportTarget;

public class i_2 extends TransportTarget {
    public final String a;
    public final byte[] b;
    public final D2.d_2 c;

    public i_2(String backendName, byte[] extras, D2.d_2 priority) {
        super(backendName);
        this.a = backendName;
        this.b = extras;
        this.c = priority;
    }

    public static J3.e_2 a() {
        return new J3.e_2();
    }
}
