// Stand-in for the Flutter engine's messenger: carries method calls by channel name between the app and the
// Flutter side, each way to the handler registered for that channel.
package messaging;

import C5.h_2;
import D5.m_2;
import D5.n_2;
import reply.MethodResult;

import java.util.HashMap;
import java.util.Map;

public class Messenger {
    private final Map<String, n_2> appHandlers = new HashMap<>();
    private final Map<String, n_2> flutterHandlers = new HashMap<>();

    public void setAppHandler(String channel, n_2 handler) {
        if (handler == null) appHandlers.remove(channel);
        else appHandlers.put(channel, handler);
    }

    /** Whoever plays the Flutter side listens here for the app's own calls. */
    public void setFlutterHandler(String channel, n_2 handler) {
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

    private static void deliver(n_2 handler, String method, Object arguments, MethodResult reply) {
        if (handler == null) reply.notImplemented();
        else handler.onMethodCall(new m_2(method, arguments), new h_2(reply));
    }
}
