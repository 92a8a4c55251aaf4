// Stand-in for the uploader's reschedule section: plans the next upload attempt.
package app.backend;

import app.synchronization.CriticalSection;
import app.transport.TransportTarget;

public class RescheduleSection implements CriticalSection {
    private final Uploader uploader;
    private final TransportTarget transportContext;
    private final int attempt;

    public RescheduleSection(Uploader uploader, TransportTarget transportContext, int attempt) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.attempt = attempt;
    }

    @Override
    public Object execute() {
        uploader.workScheduler.schedule(transportContext, attempt + 1, false);
        return null;
    }
}
