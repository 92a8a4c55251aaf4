// Stand-in for media3's Timeline under its shortened name: the periods of what is loaded, each a uid and a
// duration in microseconds (C.TIME_UNSET when not known yet). EMPTY has none.
package j0;

import app.player.TimelinePeriod;

public final class T_2 {
    public static final T_2 EMPTY = new T_2(new Object[0], new long[0]);

    private final Object[] uids;
    private final long[] durationsUs;

    public T_2(Object[] uids, long[] durationsUs) {
        this.uids = uids.clone();
        this.durationsUs = durationsUs.clone();
    }

    public int periodCount() {
        return uids.length;
    }

    /** The index of the period with this uid, or -1. */
    public int indexOfPeriod(Object uid) {
        for (int i = 0; i < uids.length; i++) {
            if (uids[i].equals(uid)) return i;
        }
        return -1;
    }

    /** Fills period with the period at index and returns it. */
    public TimelinePeriod getPeriod(int index, TimelinePeriod period) {
        period.uid = uids[index];
        period.durationUs = durationsUs[index];
        return period;
    }
}
