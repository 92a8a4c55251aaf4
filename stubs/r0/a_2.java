// Stand-in for media3's AnalyticsListener.EventTime under its shortened name: the timeline (b) and media period
// (d, null when the event belongs to no period) an event happened in.
package r0;

import G0.D;
import j0.T_2;

public final class a_2 {
    public final T_2 b;
    public final D d;

    public a_2(T_2 timeline, D mediaPeriodId) {
        this.b = timeline;
        this.d = mediaPeriodId;
    }
}
