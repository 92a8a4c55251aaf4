// Stand-in for datatransport's SynchronizationGuard.CriticalSection: the work run under the guard.
package app.synchronization;

public interface CriticalSection {
    Object execute();
}
