// Stand-in for kotlin.Result's failure value: the exception a failed call ended with.
package tuples;

public class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
