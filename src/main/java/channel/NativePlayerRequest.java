/*
 * Mutable fields with no constructor, so every field starts at its Java default (null, 0, false,
 * speed 0.0). Whoever fills the request must set each field before launching.
 */
package channel;

/**
 * The cleaned arguments of an openNativePlayer call. The request is changed in place when the player asks for
 * another episode, and launched again.
 */
public final class NativePlayerRequest {
    public String url;
    public String headersJson;
    public String title;
    public String subtitle;
    public long positionMs;
    public boolean autoplay;
    public boolean autoplayNext;
    public int episodeIndex;
    public String playlistJson;
    public String qualityOptionsJson;
    public String selectedQualityLabel;
    public boolean showTitleHeader;
    public float playbackSpeed;
}
