// Stand-in for datatransport's priority mapping: turns a stored priority number back into a Priority.
package priority;

public class PriorityMapper {
    public static Priority fromInt(int value) {
        // Unknown values throw ArrayIndexOutOfBoundsException here, but IllegalArgumentException
        // in datatransport.
        return Priority.values()[value];
    }
}
