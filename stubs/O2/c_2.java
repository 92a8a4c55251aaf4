// Stand-in for datatransport's SynchronizationGuard under its shortened name: runs a critical section.
package O2;

public interface c_2 {
    Object f(b_2 section);
}
