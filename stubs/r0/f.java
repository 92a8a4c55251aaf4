// Stand-in for media3's DefaultPlaybackSessionManager under its shortened name: c the sessions by id, d the
// listener told when a session becomes current or ends, e the last timeline, f the current session's id.
package r0;

import G0.D;
import j0.T_2;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class f {
    public final Map<String, e_2> c = new LinkedHashMap<>();
    public h_2 d;
    public T_2 e = T_2.EMPTY;
    public String f;

    /** The id of the session of this media period, made (not yet created) if there is none. */
    public synchronized String c(T_2 timeline, D mediaPeriodId) {
        // The timeline argument is ignored in this stub, and sessions are matched by period id
        // alone; media3 also uses the timeline to find the period's window index when matching a
        // session.
        return session(mediaPeriodId).a;
    }

    /** The current session is left. */
    public synchronized void a(e_2 session) {
        session.f = false;
        f = null;
    }

    /** The session of the event's period becomes the current one; the listener is told of a change. */
    public synchronized void d(a_2 eventTime) {
        if (eventTime.d == null || eventTime.b.indexOfPeriod(eventTime.d.periodUid) == -1) return;
        e_2 session = session(eventTime.d);
        session.e = true;
        if (session.a.equals(f)) return;
        f = session.a;
        session.f = true;
        d.onSessionActive(eventTime, session.a);
    }

    /** An event creates the session of its period; the first one becomes current. */
    public synchronized void e(a_2 eventTime) {
        if (eventTime.d == null) return;
        session(eventTime.d).e = true;
        if (f == null) d(eventTime);
    }

    private e_2 session(D periodId) {
        for (e_2 session : c.values()) {
            if (session.isFor(periodId)) return session;
        }
        e_2 session = new e_2(UUID.randomUUID().toString(), periodId);
        c.put(session.a, session);
        return session;
    }
}
