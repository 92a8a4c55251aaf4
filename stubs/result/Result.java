// Stand-in for kotlin.Result boxed: its value, or a tuples.Failure for a failed call.
package result;

public class Result {
    public final Object value;

    public Result(Object value) {
        this.value = value;
    }
}
