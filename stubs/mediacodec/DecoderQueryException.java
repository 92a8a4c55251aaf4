// Stand-in for media3's MediaCodecUtil.DecoderQueryException: the platform's codec list could not be read.
package mediacodec;

public class DecoderQueryException extends Exception {
    public DecoderQueryException(Throwable cause) {
        super("Failed to query underlying media codecs", cause);
    }
}
