// Stand-in for datatransport's SQLiteEventStore under another name; N2.h_2 is the one store and does the work.
package app.persistence;

import app.synchronization.CriticalSectionGuard;

public abstract class EventDatabase implements CriticalSectionGuard {
    public Object runCriticalSection(O2.b_2 section) {
        return f(section);
    }
}
