// Stand-in for media3's MediaPeriodQueue under a readable name: the player's period queue, which tells the
// analytics collector when the queue changes.
package app.playback;

import app.stats.PlaybackStatsCollector;

public final class PlayerEventRelay {
    public final PlaybackStatsCollector collector;

    public PlayerEventRelay(PlaybackStatsCollector collector) {
        this.collector = collector;
    }
}
