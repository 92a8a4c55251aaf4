// Stand-in for audioplayers' platform player wrapper: start() starts the MediaPlayer it wraps.
package audioplayers;

import android.media.MediaPlayer;

public class MediaPlayerWrapper {
    public final MediaPlayer player;

    public MediaPlayerWrapper(MediaPlayer player) {
        this.player = player;
    }

    public void start() {
        player.start();
    }

    /** Pauses and rewinds, so start() plays again from the start. */
    public void stop() {
        player.pause();
        player.seekTo(0);
    }

    public void release() {
        player.release();
    }
}
