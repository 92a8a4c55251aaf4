// Stand-in for media3's TrackGroup: tracks of one type (C.TRACK_TYPE_*: 1 audio, 2 video, 3 text) that carry
// the same content, d their formats.
package j0;

public final class TrackGroup {
    public final int type;
    public final q_2[] d;

    public TrackGroup(int type, q_2... formats) {
        this.type = type;
        // media3's TrackGroup rejects empty formats; this one does not.
        this.d = formats.clone();
    }
}
