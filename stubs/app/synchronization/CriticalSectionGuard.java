// Stand-in for datatransport's SynchronizationGuard under another name: runs a critical section.
package app.synchronization;

public interface CriticalSectionGuard {
    Object runCriticalSection(CriticalSection section);
}
