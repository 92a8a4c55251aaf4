// Stand-in for media3's Tracks.Group under its shortened name: a track group (b), a how many tracks it has and
// e which of them are selected.
package j0;

public final class Z_2 {
    public final int a;
    public final TrackGroup b;
    public final boolean[] e;

    public Z_2(TrackGroup group, boolean[] selected) {
        this.a = group.d.length;
        this.b = group;
        // media3 rejects a selected array not sized like the group.
        this.e = selected.clone();
    }
}
