// Stand-in for media3's Player.Listener under its shortened name: D state changed, O is-playing changed, u error.
package j0;

import app.player.VideoDimensions;

public interface L_2 {
    default void D(int playbackState) {
    }

    default void O(boolean isPlaying) {
    }

    default void u(H error) {
    }

    default void onVideoSizeChanged(VideoDimensions videoSize) {
    }

    default void onFirstFrameRendered() {
    }
}
