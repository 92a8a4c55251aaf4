// Stand-in for media3's MediaPeriodId under its shortened name: a period by uid, in the window played as the
// windowSequenceNumber-th; app.media.MediaPeriodKey is the same thing under a readable name.
package G0;

/**
 * Equality is by identity, whereas media3's MediaPeriodId compares its fields in equals and
 * hashCode.
 */
public class D {
    public final Object periodUid;
    public final long windowSequenceNumber;

    public D(Object periodUid, long windowSequenceNumber) {
        this.periodUid = periodUid;
        this.windowSequenceNumber = windowSequenceNumber;
    }
}
