// Stand-in for audioplayers' platform player wrapper under its shortened name: a() starts the MediaPlayer it wraps.
package E6;

import android.media.MediaPlayer;

public class f {
    public final MediaPlayer player;

    public f(MediaPlayer player) {
        this.player = player;
    }

    public void a() {
        player.start();
    }

    /** Pauses and rewinds, so a() plays again from the start. */
    public void stop() {
        player.pause();
        player.seekTo(0);
    }

    public void release() {
        player.release();
    }
}
