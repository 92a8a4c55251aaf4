// Stand-in for a job service engine under another name; the platform's JobServiceEngine gives the binder.
package jobs;

import android.app.Service;
import android.app.job.JobServiceEngine;

public abstract class IJobService extends JobServiceEngine {
    protected IJobService(Service service) {
        super(service);
    }
}
