// Stand-in for media3's Tracks under its shortened name: a the track groups (Z_2) of what plays now.
package j0;

import com.google.common.collect.ImmutableList;

public final class a0_2 {
    public final ImmutableList a;

    public a0_2(ImmutableList groups) {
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
