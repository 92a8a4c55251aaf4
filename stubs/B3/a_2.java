// Stand-in for media3's MediaMetricsListener.PendingFormatUpdate under its shortened name: a format (H) loaded
// for a track, the reason it was selected (F) and the playback session it belongs to.
package B3;

import j0.q_2;

public final class a_2 {
    public final q_2 H;
    public final int F;
    public final String sessionId;

    public a_2(q_2 format, int selectionReason, String sessionId) {
        this.H = format;
        this.F = selectionReason;
        this.sessionId = sessionId;
    }
}
