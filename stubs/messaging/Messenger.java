// Stand-in for the Flutter engine's messenger: carries method calls by channel name between the app and the
// Flutter side, each way to the handler registered for that channel.
package messaging;

import messaging.MethodChannel.MethodCallHandler;

import reply.MethodResult;

import java.util.HashMap;
import java.util.Map;

public class Messenger {
    private final Map<String, MethodCallHandler> appHandlers = new HashMap<>();
    private final Map<String, MethodCallHandler> flutterHandlers = new HashMap<>();

    public void setAppHandler(String channel, MethodCallHandler handler) {
        if (handler == null) appHandlers.remove(channel);
        else appHandlers.put(channel, handler);
    }

    /** Whoever plays the Flutter side listens here for the app's own calls. */
    public void setFlutterHandler(String channel, MethodCallHandler handler) {
        if (handler == null) flutterHandlers.remove(channel);
        else flutterHandlers.put(channel, handler);
    }

    /** A call from the Flutter side; a channel nobody handles answers not implemented. */
    public void send(String channel, String method, Object arguments, MethodResult reply) {
        deliver(appHandlers.get(channel), method, arguments, reply);
    }

    /** A call from the app to the Flutter side. */
    public void invokeFlutter(String channel, String method, Object arguments, MethodResult reply) {
        deliver(flutterHandlers.get(channel), method, arguments, reply);
    }

    /**
     * The handler runs at once on the calling thread here, unlike the Flutter engine, which passes
     * the call to the other side and answers later.
     */
    private static void deliver(MethodCallHandler handler, String method, Object arguments, MethodResult reply) {
        if (handler == null) reply.notImplemented();
        else handler.onMethodCall(new MethodCall(method, arguments), reply);
    }
}
