// Stand-in for media3's MediaCodecUtil.ScoreProvider under its shortened name: scores an item (a decoder) for
// sorting, higher first.
package z0;

public interface t_2 {
    int e(Object item);
}
