// Stand-in for datatransport's SynchronizationException under its shortened name: the guard could not be entered.
package O2;

public class a_2 extends RuntimeException {
    public a_2(String message, Throwable cause) {
        super(message, cause);
    }
}
