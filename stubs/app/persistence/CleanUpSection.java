// Stand-in for a shared datatransport lambda; kind 9, the one used, cleans up the event store.
package app.persistence;

import app.synchronization.CriticalSection;

public class CleanUpSection implements CriticalSection {
    private final EventStore store;

    public CleanUpSection(int kind, EventStore store) {
        this.store = store;
    }

    @Override
    public Object execute() {
        return store.cleanUp();
    }
}
