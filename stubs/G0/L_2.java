// Stand-in for media3's MediaSourceEventListener under its shortened name: j is told the format of what loads
// next for a window and media period (onDownstreamFormatChanged).
package G0;

import D0.g_2;

public interface L_2 {
    void j(int windowIndex, D mediaPeriodId, g_2 mediaLoadData);
}
