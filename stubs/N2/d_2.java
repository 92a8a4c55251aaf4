// Stand-in for datatransport's EventStore under its shortened name.
package N2;

public interface d_2 {
    long persist(G2.i_2 context, G2.h_2 event);

    int cleanUp();
}
