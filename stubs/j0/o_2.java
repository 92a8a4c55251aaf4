// Stand-in for media3's FlagSet (the player's events) under its shortened name: a holds the event flags set.
package j0;

import android.util.SparseBooleanArray;

public final class o_2 {
    public final SparseBooleanArray a;

    public o_2(SparseBooleanArray flags) {
        this.a = flags;
    }
}
