// Stand-in for media3's ListenerSet.IterationFinishedEvent under its shortened name: tells one listener which
// events (flags) happened in the iteration that just finished.
package m0;

public interface k_2 {
    void c(Object listener, j0.o_2 flags);
}
