// Stand-in for media3's MediaCodecRenderer.DecoderInitializationException under its shortened name: a decoder
// could not be set up; I is the platform codec's diagnostic info, when the cause is a MediaCodec.CodecException.
package z0;

import android.media.MediaCodec;

public class m_2 extends Exception {
    public final String I;

    public m_2(String message, Throwable cause) {
        super(message, cause);
        this.I = cause instanceof MediaCodec.CodecException ? ((MediaCodec.CodecException) cause).getDiagnosticInfo() : null;
    }
}
