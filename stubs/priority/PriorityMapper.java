// Stand-in for datatransport's priority mapping: turns a stored priority number back into D2.d_2.
package priority;

public class PriorityMapper {
    public static D2.d_2 fromInt(int value) {
        return D2.d_2.values()[value];
    }
}
