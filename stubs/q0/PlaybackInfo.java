// Stand-in for media3's PlaybackInfo: the player's last error (f) and its position in microseconds at the last
// change (s).
package q0;

import j0.H;

public class PlaybackInfo {
    public H f;
    public long s;
}
