// Stand-in for media3's Tracks under its shortened name: a the track groups (Z_2) of what plays now.
package j0;

import b4.b0_2;

public final class a0_2 {
    public final b0_2 a;

    public a0_2(b0_2 groups) {
        this.a = groups;
    }

    /** Whether a track of this type (C.TRACK_TYPE_*) is selected. */
    public boolean a(int type) {
        for (Object item : a) {
            Z_2 group = (Z_2) item;
            if (group.b.type != type) continue;
            for (boolean selected : group.e) {
                if (selected) return true;
            }
        }
        return false;
    }
}
