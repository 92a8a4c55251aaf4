// Stand-in for media3's Timeline.Period under a readable name: one period's uid and duration (microseconds),
// filled by j0.T_2.getPeriod.
package app.player;

public final class TimelinePeriod extends media.Period {
    public Object uid;
    public long durationUs;
}
