// Stand-in for media3's MediaItem under its shortened name: what to play, and where it lives.
package j0;

public class z_2 {
    public final String mediaId;
    public final w_2 localConfiguration;

    public z_2(String mediaId, t_2 clipping, w_2 localConfiguration, v_2 liveConfiguration, C_2 metadata, x_2 requestMetadata) {
        this.mediaId = mediaId;
        this.localConfiguration = localConfiguration;
    }
}
