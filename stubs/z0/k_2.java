// Stand-in for media3's MediaCodecDecoderException under its shortened name: decoding failed; F is the platform
// codec's error code, when the cause is a MediaCodec.CodecException (0 otherwise).
package z0;

import android.media.MediaCodec;

public class k_2 extends Exception {
    public final int F;

    public k_2(Throwable cause) {
        super(cause);
        this.F = cause instanceof MediaCodec.CodecException ? ((MediaCodec.CodecException) cause).getErrorCode() : 0;
    }
}
