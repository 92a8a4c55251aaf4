// Stand-in for media3's MediaLoadData under its shortened name: what a load brought, G its track type
// (C.TRACK_TYPE_*), K the track's format, H why that track was selected.
package D0;

import j0.q_2;

public final class g_2 {
    public final int G;
    public final int H;
    public final q_2 K;

    public g_2(int trackType, q_2 trackFormat, int selectionReason) {
        this.G = trackType;
        this.H = selectionReason;
        this.K = trackFormat;
    }
}
