// Stand-in for Firebase's ComponentContainer: looks up the instance registered for a type.
package components;

import java.util.HashMap;
import java.util.Map;

public class ComponentContainer {
    public final Map<Class<?>, Object> registered = new HashMap<>();

    public Object b(Class<?> type) {
        return registered.get(type);
    }
}
