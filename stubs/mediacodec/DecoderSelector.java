// Stand-in for media3's MediaCodecSelector: which decoders may play a MIME type, best first. DEFAULT keeps the
// platform's order.
package mediacodec;

import java.util.List;

public interface DecoderSelector {
    DecoderSelector DEFAULT = DecoderUtil::queryDecoders;

    List getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder)
            throws DecoderQueryException;
}
