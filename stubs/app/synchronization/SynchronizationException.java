// Stand-in for datatransport's SynchronizationException: the guard could not be entered.
package app.synchronization;

public class SynchronizationException extends RuntimeException {
    public SynchronizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
