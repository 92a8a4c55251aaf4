// Stand-in for the Flutter embedding's MethodCall: the method name and its arguments, read by key.
package messaging;

import java.util.Map;

public class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** A call without a map of arguments has no named arguments. */
    public Object argument(String key) {
        // Non-map arguments give null here, whereas Flutter throws ClassCastException.
        return arguments instanceof Map ? ((Map) arguments).get(key) : null;
    }
}
