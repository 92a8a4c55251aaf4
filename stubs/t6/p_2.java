// Stand-in for kotlinx.coroutines' CoroutineDispatcher under its shortened name: a coroutine context element
// under the continuation interceptor's key (kotlin-stdlib's AbstractCoroutineContextElement does the work).
package t6;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.ContinuationInterceptor;

public abstract class p_2 extends AbstractCoroutineContextElement implements b6.g_2 {
    protected p_2() {
        super(ContinuationInterceptor.Key);
    }
}
