// Stand-in for datatransport's SynchronizationGuard under another name; O2.c_2 is the one guard.
package app.synchronization;

public interface CriticalSectionGuard extends O2.c_2 {
}
