// Stand-in for the Flutter embedding's MethodCall: the arguments of one call, read by key.
package messaging;

import java.util.Map;

public class MethodCall {
    public final Object arguments;

    public MethodCall(Object arguments) {
        this.arguments = arguments;
    }

    /** A call without a map of arguments has no named arguments. */
    public Object argument(String key) {
        return arguments instanceof Map ? ((Map) arguments).get(key) : null;
    }
}
