// Stand-in for media3's Player under another name; player.PlaybackPlayer is the one player.
package app.playback;

import android.view.Surface;

import app.player.PlaybackListener;

public interface PlayerEngine {
    void stop();

    void setVideoSurface(Surface surface);

    long getCurrentPosition();

    void removeListener(PlaybackListener listener);

    void release();

    j0.T_2 getCurrentTimeline();
}
