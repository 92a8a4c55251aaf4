// Stand-in for media3's Player.Listener under another name; state changes and errors reach these readable names.
package app.player;

import j0.H;
import j0.L_2;

public interface PlaybackListener extends L_2 {
    default void onStateChanged(int state) {
    }

    default void onError(PlaybackError error) {
    }

    @Override
    default void D(int playbackState) {
        onStateChanged(playbackState);
    }

    @Override
    default void u(H error) {
        onError(error);
    }
}
