// Stand-in for media3's MediaCodecUtil.ScoreProvider: scores an item (a decoder) for
// sorting, higher first.
package mediacodec;

public interface ScoreProvider {
    int e(Object item);
}
