// Stand-in for media3's ListenerSet.Event under its shortened name: what to tell one listener.
package m0;

public interface j {
    void a(Object listener);
}
