// Stand-in for media3's MediaCodecInfo: one platform decoder for one MIME type.
package mediacodec;

public class DecoderInfo {
    public final String name;
    public final String mimeType;
    public final boolean hardwareAccelerated;
    /** A decoder that runs in software only, the one a device with broken hardware decoders should use. */
    public final boolean preferredDecoder;

    public DecoderInfo(String name, String mimeType, boolean hardwareAccelerated, boolean softwareOnly) {
        this.name = name;
        this.mimeType = mimeType;
        this.hardwareAccelerated = hardwareAccelerated;
        this.preferredDecoder = softwareOnly;
    }
}
