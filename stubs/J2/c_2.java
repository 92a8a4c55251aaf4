// Stand-in for datatransport's LogEventDropped.Reason under its shortened name.
package J2;

public enum c_2 {
    INVALID_PAYLOD
}
