// Stand-in for media3's Player.Listener under another name: what the player tells its listeners.
package app.player;

import common.PlaybackError;

public interface PlaybackListener {
    default void onStateChanged(int state) {
    }

    default void onIsPlayingChanged(boolean isPlaying) {
    }

    default void onError(PlaybackError error) {
    }

    default void onVideoSizeChanged(VideoDimensions videoSize) {
    }

    default void onFirstFrameRendered() {
    }
}
