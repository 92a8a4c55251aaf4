// Stand-in for kotlin.ResultKt.createFailure under another name; outcome.Outcomes does the work.
package logging;

import outcome.Outcomes;

public class Logger2 extends Outcomes {
    public static Object logError(Throwable exception) {
        return failure(exception);
    }
}
