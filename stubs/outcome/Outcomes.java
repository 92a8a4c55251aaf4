// Stand-in for kotlin.ResultKt: wraps a caught exception as a failure value and rethrows it on demand.
package outcome;

import tuples.Failure;

public class Outcomes {
    public static Object failure(Throwable exception) {
        return new Failure(exception);
    }

    public static void throwIfFailure(Object value) {
        if (value instanceof Failure) Outcomes.<RuntimeException>rethrow(((Failure) value).exception);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable exception) throws T {
        throw (T) exception;
    }
}
