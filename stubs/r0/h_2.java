// Stand-in for media3's MediaMetricsListener under its shortened name: turns player events into platform
// playback metrics (android.media.metrics). a context, b executor of the reports (direct here), c session
// manager, e creation time, k the current session's PlaybackMetrics.Builder, l last discontinuity reason,
// m/n last reported state/network type, o pending player error, p/q/r pending video/audio/text formats,
// s/t/u current video/audio/text formats, v seeking, w last load error's data type, x failed, A audio
// underruns, B whether anything was reported. The platform metrics service is not here: reports are kept, in
// order, in reported (m0.G_2).
package r0;

import android.content.Context;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.os.SystemClock;

import G0.D;
import app.player.TimelinePeriod;
import j0.T_2;
import j0.q_2;
import m0.G_2;

import common.C;
import common.PlaybackError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class h_2 {
    public final Context a;
    public Executor b = Runnable::run;
    public final f c = new f();
    public final long e = SystemClock.elapsedRealtime();
    public Object k;
    public int l;
    public int m;
    public int n;
    public PlaybackError o;
    public B3.a_2 p;
    public B3.a_2 q;
    public B3.a_2 r;
    public q_2 s;
    public q_2 t;
    public q_2 u;
    public boolean v;
    public int w;
    public boolean x;
    public int A;
    public boolean B;
    public final List<Object> reported = new ArrayList<>();
    private String sessionId;

    public h_2(Context context) {
        this.a = context;
        c.d = this;
    }

    /** Whether a pending format belongs to the current session, so it may be reported now. */
    public boolean a(B3.a_2 pending) {
        return pending != null && pending.sessionId.equals(c.f);
    }

    /** Puts what the timeline knows of the period (its duration) into the current metrics. */
    public void c(T_2 timeline, D mediaPeriodId) {
        PlaybackMetrics.Builder builder = (PlaybackMetrics.Builder) k;
        int index = mediaPeriodId == null ? -1 : timeline.indexOfPeriod(mediaPeriodId.periodUid);
        if (builder == null || index == -1) return;
        // This stub takes only the period's duration; media3 reads the duration from the window
        // and also sets the stream source, stream type and playback type.
        long durationUs = timeline.getPeriod(index, new TimelinePeriod()).durationUs;
        if (durationUs != C.TIME_UNSET) builder.setMediaDurationMillis(durationUs / 1000);
        B = true;
    }

    /**
     * Reports a track change of a type (TrackChangeEvent: 0 audio, 1 video, 2 text): the new format, or none;
     * the selection reason (1 initial, 2 manual, 3 adaptive) becomes the platform's change reason.
     */
    public void e(int type, long nowMs, q_2 format, int selectionReason) {
        TrackChangeEvent.Builder builder = new TrackChangeEvent.Builder(type).setTimeSinceCreatedMillis(nowMs - e);
        if (format == null) {
            builder.setTrackState(TrackChangeEvent.TRACK_STATE_OFF);
        } else {
            builder.setTrackState(TrackChangeEvent.TRACK_STATE_ON)
                    .setTrackChangeReason(selectionReason >= 1 && selectionReason <= 3 ? selectionReason + 1 : 1);
            // This stub sets only the sample MIME type and height; media3 also fills in the
            // container type, codec, bitrate, width, channel count, sample rate, language and
            // frame rate.
            if (format.n != null) builder.setSampleMimeType(format.n);
            if (format.v != -1) builder.setHeight(format.v);
        }
        B = true;
        b.execute(new G_2(12, this, builder.build()));
    }

    /** A session became current: the previous metrics are finished and new ones start. */
    public void onSessionActive(a_2 eventTime, String id) {
        if (sessionId != null) d(eventTime, sessionId);
        sessionId = id;
        k = new PlaybackMetrics.Builder();
        c(eventTime.b, eventTime.d);
    }

    /** A session ended: when it is the metrics' session, its metrics are reported (if any) and cleared. */
    public void d(a_2 eventTime, String id) {
        if (!id.equals(sessionId)) return;
        PlaybackMetrics.Builder builder = (PlaybackMetrics.Builder) k;
        if (builder != null && B) b.execute(new G_2(10, this, builder.setAudioUnderrunCount(A).build()));
        sessionId = null;
        k = null;
        A = 0;
        B = false;
        s = null;
        t = null;
        u = null;
    }
}
