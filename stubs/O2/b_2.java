// Stand-in for datatransport's SynchronizationGuard.CriticalSection under its shortened name.
package O2;

public interface b_2 {
    Object d();
}
