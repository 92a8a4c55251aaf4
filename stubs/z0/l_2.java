// Stand-in for media3's MediaCodecInfo under its shortened name: one platform decoder (name) for one MIME type
// (b). Its checks read the decoder's capabilities from the platform codec list; a decoder the list does not have
// supports nothing. mediacodec.DecoderInfo is the same thing under a readable name.
package z0;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import j0.q_2;

public class l_2 {
    public final String name;
    public final String b;

    public l_2(String name, String mimeType) {
        this.name = name;
        this.b = mimeType;
    }

    /**
     * Whether the platform decoder takes b at all; checking performance, also the format's size (d). The format's
     * profile and level are not known here.
     */
    public boolean c(Context context, q_2 format, boolean checkPerformance) {
        return capabilities() != null && (!checkPerformance || d(format));
    }

    /** Whether the decoder takes the format's size: a video height must lie in its supported heights. */
    public boolean d(q_2 format) {
        MediaCodecInfo.CodecCapabilities capabilities = capabilities();
        MediaCodecInfo.VideoCapabilities video = capabilities == null ? null : capabilities.getVideoCapabilities();
        // This stub checks only the height against the supported heights; media3 checks width,
        // height and frame rate together for video, and sample rate and channel count for audio.
        return capabilities != null && (video == null || format.v == -1 || video.getSupportedHeights().contains(format.v));
    }

    private MediaCodecInfo.CodecCapabilities capabilities() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (!info.getName().equals(name)) continue;
            try {
                return info.getCapabilitiesForType(b);
            } catch (IllegalArgumentException unsupportedType) {
                return null;
            }
        }
        return null;
    }
}
