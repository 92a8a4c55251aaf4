/*
 * Every result is accepted and Unit is returned. invoke never reads kind, so kind only tells
 * instances apart.
 */
package app.channel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The callback given a result (a value or a failure) when a call to the Dart side is answered.
 * Kind 4 is used for the WebViewClient callbacks in TaskRunnable kinds 7 and 8: their answer
 * carries nothing the caller needs, so the result is accepted and Unit returned.
 */
public final class CallbackFunction implements Function1 {
    public final int kind;

    public CallbackFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object result) {
        return Unit.INSTANCE;
    }
}
