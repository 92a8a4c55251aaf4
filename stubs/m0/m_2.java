// Stand-in for media3's API 31 metrics helper under its shortened name: n sets the DRM type on the metrics.
package m0;

import android.media.metrics.PlaybackMetrics;

public final class m_2 {
    public static void n(PlaybackMetrics.Builder builder, int drmType) {
        builder.setDrmType(drmType);
    }
}
