// Stand-in for media3's ExoPlayer interface; q0.y_2 is the one player.
package androidx.media3.exoplayer;

public interface ExoPlayer {
}
