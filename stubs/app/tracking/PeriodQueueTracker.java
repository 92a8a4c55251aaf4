// Stand-in for media3's DefaultAnalyticsCollector.MediaPeriodQueueTracker under a readable name: the player's
// queue of media periods, the playing, reading and current one, and which timeline each period is known in.
// The one player holds one item, so its current period is its timeline's first.
package app.tracking;

import app.media.MediaPeriodKey;
import app.playback.PlayerEngine;
import app.player.TimelinePeriod;
import j0.T_2;

import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PeriodQueueTracker {
    public ImmutableList queue = ImmutableList.of();
    public MediaPeriodKey playingPeriod;
    public MediaPeriodKey readingPeriod;
    public MediaPeriodKey currentPeriod;
    public final TimelinePeriod period = new TimelinePeriod();
    public Map<MediaPeriodKey, T_2> timelines = Collections.emptyMap();

    /** The queue's period the player plays now (or the playing one when the queue is empty), or null. */
    public static MediaPeriodKey findCurrentPeriod(PlayerEngine player, ImmutableList queue, MediaPeriodKey playingPeriod,
                                                   TimelinePeriod period) {
        T_2 timeline = player.getCurrentTimeline();
        if (timeline.periodCount() == 0) return null;
        // Unlike media3, which reads the player's current period index and also matches ad and
        // position details, this always takes period 0 and matches by uid alone.
        Object uid = timeline.getPeriod(0, period).uid;
        for (Object key : queue) {
            if (((MediaPeriodKey) key).periodUid.equals(uid)) return (MediaPeriodKey) key;
        }
        return queue.isEmpty() && playingPeriod != null && playingPeriod.periodUid.equals(uid) ? playingPeriod : null;
    }

    /** Notes the timeline for each tracked period it holds. */
    public void updateTimelines(T_2 timeline) {
        Map<MediaPeriodKey, T_2> found = new HashMap<>();
        for (Object key : queue) put(found, (MediaPeriodKey) key, timeline);
        put(found, playingPeriod, timeline);
        put(found, readingPeriod, timeline);
        put(found, currentPeriod, timeline);
        timelines = found;
    }

    private static void put(Map<MediaPeriodKey, T_2> found, MediaPeriodKey key, T_2 timeline) {
        if (key != null && timeline.indexOfPeriod(key.periodUid) != -1) found.put(key, timeline);
    }
}
