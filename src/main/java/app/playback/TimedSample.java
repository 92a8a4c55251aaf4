/*
 * Bundles a period, a window index and a position in microseconds into final fields, with no
 * checks on the values.
 */
package app.playback;

import media.Period;

public final class TimedSample {
    public final Period period;
    public final int windowIndex;
    public final long positionUs;

    public TimedSample(Period period, int windowIndex, long positionUs) {
        this.period = period;
        this.windowIndex = windowIndex;
        this.positionUs = positionUs;
    }
}
