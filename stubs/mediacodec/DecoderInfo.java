// Stand-in for media3's MediaCodecInfo under a readable name: one platform decoder for one MIME type; z0.l_2
// holds the name, the MIME type and the format checks.
package mediacodec;

public class DecoderInfo extends z0.l_2 {
    public final boolean hardwareAccelerated;
    /** A decoder that runs in software only, the one a device with broken hardware decoders should use. */
    public final boolean preferredDecoder;

    public DecoderInfo(String name, String mimeType, boolean hardwareAccelerated, boolean softwareOnly) {
        super(name, mimeType);
        this.hardwareAccelerated = hardwareAccelerated;
        this.preferredDecoder = softwareOnly;
    }
}
