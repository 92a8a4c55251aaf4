// Stand-in for media3's DefaultAnalyticsCollector under a readable name; r0.d_2 holds its state.
package app.stats;

import app.playback.PlayerEngine;

public class PlaybackStatsCollector extends r0.d_2 {
    public PlaybackStatsCollector(PlayerEngine player) {
        super(player);
    }
}
