// Stand-in for a pigeon reply handler under another name: turns the Dart side's answer to a WebViewClient
// callback into a result (Unit or a failure) for the callback it was made with; kind 25 answers
// onReceivedClientCertRequest, 26 requestLoading.
package app.webview;

import app.errors.ErrorFactory;
import outcome.Outcomes;
import reply.MethodResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ReplyCallback implements MethodResult {
    public final int kind;
    public final Function1 callback;

    public ReplyCallback(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void success(Object result) {
        callback.invoke(Unit.INSTANCE);
    }

    @Override
    public void error(Object details, String code, String message) {
        callback.invoke(Outcomes.failure(ErrorFactory.create(code, message, details)));
    }

    /** Nobody listens on the channel on the Dart side. */
    @Override
    public void notImplemented() {
        String channel = "dev.flutter.pigeon.webview_flutter_android.WebViewClient."
                + (kind == 25 ? "onReceivedClientCertRequest" : "requestLoading");
        callback.invoke(Outcomes.failure(ErrorFactory.create("channel-error",
                "Unable to establish connection on channel: '" + channel + "'.", "")));
    }
}
