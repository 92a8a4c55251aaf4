// Stand-in for kotlin.coroutines.CoroutineContext.Element under its shortened name; hands on to kotlin-stdlib.
package b6;

import kotlin.coroutines.CoroutineContext;

public interface g_2 extends CoroutineContext.Element {
}
