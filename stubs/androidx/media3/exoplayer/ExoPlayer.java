// Stand-in for media3's ExoPlayer interface; player.PlaybackPlayer is the one player.
package androidx.media3.exoplayer;

public interface ExoPlayer {
}
