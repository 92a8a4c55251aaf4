// Stand-in for media3's MediaPeriodId under a readable name; G0.D holds the values.
package app.media;

public class MediaPeriodKey extends G0.D {
    public MediaPeriodKey(Object periodUid, long windowSequenceNumber) {
        super(periodUid, windowSequenceNumber);
    }
}
