// Stand-in for the Flutter embedding's MethodChannel: a named channel on the engine's messenger.
package messaging;

import reply.MethodResult;

public class MethodChannel {
    /** Answers the calls that come in on a channel. */
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, MethodResult result);
    }

    private static final MethodResult IGNORED = new MethodResult() {
        @Override
        public void success(Object result) {
        }

        @Override
        public void error(Object details, String code, String message) {
        }

        @Override
        public void notImplemented() {
        }
    };

    public final Messenger messenger;
    public final String name;

    public MethodChannel(Messenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setAppHandler(name, handler);
    }

    public void invokeMethod(String method, Object arguments, MethodResult callback) {
        messenger.invokeFlutter(name, method, arguments, callback != null ? callback : IGNORED);
    }
}
