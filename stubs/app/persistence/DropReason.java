// Stand-in for datatransport's LogEventDropped.Reason.
package app.persistence;

public enum DropReason {
    /**
     * One value here; the real enum also has CACHE_FULL and others.
     */
    INVALID_PAYLOD
}
