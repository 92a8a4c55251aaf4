// Stand-in for datatransport's PersistedEvent under its shortened name: stored id, transport context and event.
package N2;

public class b_2 {
    public final long a;
    public final G2.i_2 b;
    public final G2.h_2 c;

    public b_2(long id, G2.i_2 context, G2.h_2 event) {
        this.a = id;
        this.b = context;
        this.c = event;
    }
}
