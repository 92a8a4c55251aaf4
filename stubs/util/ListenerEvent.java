// Stand-in for media3's ListenerSet.Event: what to tell one listener.
package util;

public interface ListenerEvent {
    void a(Object listener);
}
