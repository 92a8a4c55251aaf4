// Stand-in for media3's platform metrics event builders (API 31) under its shortened name.
package r0;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackStateEvent;

public final class g_2 {
    public static NetworkEvent.Builder c() {
        return new NetworkEvent.Builder();
    }

    public static PlaybackErrorEvent.Builder d() {
        return new PlaybackErrorEvent.Builder();
    }

    public static PlaybackStateEvent.Builder g() {
        return new PlaybackStateEvent.Builder();
    }
}
