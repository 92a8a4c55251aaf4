// Stand-in for media3's MediaMetadata: EMPTY is the one used.
package common;

public class MediaMetadata {
    public static final MediaMetadata EMPTY = new MediaMetadata();
}
