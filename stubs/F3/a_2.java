// Stand-in for kotlin.ResultKt.createFailure under its shortened name; outcome.Outcomes does the work.
package F3;

import outcome.Outcomes;

public class a_2 extends Outcomes {
    public static Object l(Throwable exception) {
        return failure(exception);
    }
}
