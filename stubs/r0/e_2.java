// Stand-in for media3's DefaultPlaybackSessionManager.SessionDescriptor under its shortened name: the playback
// of one media period (by uid and window sequence number); a its id, e whether it was created (and so is
// reported when it ends), f whether it became the current one.
package r0;

import G0.D;
import j0.T_2;

public final class e_2 {
    public final String a;
    public final D period;
    public boolean e;
    public boolean f;

    e_2(String id, D period) {
        this.a = id;
        this.period = period;
    }

    boolean isFor(D periodId) {
        return period.periodUid.equals(periodId.periodUid) && period.windowSequenceNumber == periodId.windowSequenceNumber;
    }

    /** Whether the session still has its period in the new timeline. */
    public boolean b(T_2 previousTimeline, T_2 timeline) {
        return timeline.indexOfPeriod(period.periodUid) != -1;
    }

    /** Whether playback has moved on to a later window than this session's at the event. */
    public boolean a(a_2 eventTime) {
        // A null period gives false here, whereas media3 then compares window indexes and also
        // checks ad groups.
        return eventTime.d != null && eventTime.d.windowSequenceNumber > period.windowSequenceNumber;
    }
}
