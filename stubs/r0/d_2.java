// Stand-in for media3's DefaultAnalyticsCollector under its shortened name: the player it watches, J the event
// time of each event kind, and the tracker of the player's media period queue. app.stats.PlaybackStatsCollector
// is the same thing under a readable name.
package r0;

import android.util.SparseArray;

import app.playback.PlayerEngine;
import app.tracking.PeriodQueueTracker;

public class d_2 {
    public final SparseArray J = new SparseArray();
    public final PlayerEngine player;
    public final PeriodQueueTracker queueTracker = new PeriodQueueTracker();

    public d_2(PlayerEngine player) {
        this.player = player;
    }
}
