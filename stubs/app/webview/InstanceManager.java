// Stand-in for webview_flutter's pigeon instance manager under another name: native instances by identifier.
package app.webview;

import java.util.IdentityHashMap;
import java.util.Map;

public class InstanceManager {
    /**
     * Holds instances strongly, unlike webview_flutter's manager, which keeps weak references and
     * frees them when collected.
     */
    private final Map<Object, Long> identifiers = new IdentityHashMap<>();
    private long nextIdentifier;

    /** An instance added again keeps its first identifier. */
    public synchronized long addInstance(Object instance) {
        Long identifier = identifiers.get(instance);
        if (identifier == null) identifiers.put(instance, identifier = nextIdentifier++);
        return identifier;
    }

    public synchronized boolean containsInstance(Object instance) {
        return identifiers.containsKey(instance);
    }

    public synchronized Long getIdentifier(Object instance) {
        return identifiers.get(instance);
    }
}
