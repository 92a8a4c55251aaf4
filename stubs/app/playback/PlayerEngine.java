// Stand-in for media3's Player under another name; q0.y_2 is the one player.
package app.playback;

import android.view.Surface;

import j0.L_2;

public interface PlayerEngine {
    void stop();

    void setVideoSurface(Surface surface);

    long getCurrentPosition();

    void removeListener(L_2 listener);

    void release();

    j0.T_2 getCurrentTimeline();
}
