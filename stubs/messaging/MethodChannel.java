// Stand-in for the Flutter embedding's MethodChannel: a named channel on the engine's messenger.
package messaging;

import D5.n_2;
import reply.MethodResult;

public class MethodChannel {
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

    public void setMethodCallHandler(n_2 handler) {
        messenger.setAppHandler(name, handler);
    }

    public void invokeMethod(String method, Object arguments, MethodResult callback) {
        messenger.invokeFlutter(name, method, arguments, callback != null ? callback : IGNORED);
    }
}
