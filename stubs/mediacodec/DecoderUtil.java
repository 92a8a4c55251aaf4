// Stand-in for media3's MediaCodecUtil: finds the decoders for a MIME type in the platform's codec list.
package mediacodec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.List;

public class DecoderUtil {
    public static List<DecoderInfo> queryDecoders(String mimeType, boolean secure, boolean tunneling)
            throws DecoderQueryException {
        List<DecoderInfo> decoders = new ArrayList<>();
        try {
            // Codecs are listed afresh on each call here; media3 caches results and lists
            // REGULAR_CODECS unless secure or tunneling decoders are wanted.
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                if (info.isEncoder()) continue;
                for (String type : info.getSupportedTypes()) {
                    if (!type.equalsIgnoreCase(mimeType)) continue;
                    MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(type);
                    if (secure && !capabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback)
                            || tunneling && !capabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_TunneledPlayback)) {
                        continue;
                    }
                    decoders.add(new DecoderInfo(info.getName(), type, info.isHardwareAccelerated(), info.isSoftwareOnly()));
                }
            }
        } catch (RuntimeException e) {
            throw new DecoderQueryException(e);
        }
        return decoders;
    }
}
