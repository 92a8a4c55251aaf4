// Stand-in for media3's ListenerSet.IterationFinishedEvent: tells one listener which
// events (flags) happened in the iteration that just finished.
package util;

public interface IterationFinishedEvent {
    void c(Object listener, j0.o_2 flags);
}
