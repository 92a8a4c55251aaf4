// Stand-in for a media library value under its shortened name: a frame's timestamp in us (a), speed (b) and
// bitrate (c).
package com.google.android.gms.internal.ads;

public class MD {
    public final long a;
    public final float b;
    public final long c;

    public MD(long a, float b, long c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
