package app.channel;

/**
 * The callback given a result (a value or a failure) when a call to the Dart side is answered.
 * Kind 4 is used for the WebViewClient callbacks in TaskRunnable kinds 7 and 8: their answer
 * carries nothing the caller needs, so the result is accepted and Unit returned.
 */
public final class CallbackFunction implements j6.l_2 {
    public final int kind;

    public CallbackFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object a(Object result) {
        return Y5.h_2.a;
    }
}
