// Stand-in for kotlin.ResultKt under another name; outcome.Outcomes does the work.
package util;

import outcome.Outcomes;

public class Logger2 extends Outcomes {
}
