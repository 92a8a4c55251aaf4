// Stand-in for media3's PlaybackInfo: the player's last error and its position in microseconds at the last change.
package player;

import common.PlaybackError;

public class PlaybackInfo {
    public PlaybackError playbackError;
    public long positionUs;
}
