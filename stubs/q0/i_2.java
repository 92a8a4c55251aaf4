// Stand-in for media3's ExoPlaybackException under its shortened name: H is its type (0 source, 1 renderer),
// L the renderer's format support.
package q0;

import player.RendererException;

public class i_2 extends RendererException {
    public final int H;
    public final int L;

    public i_2(String message, Throwable cause, int errorCode, int type, int formatSupport) {
        super(message, cause, errorCode, type);
        this.H = type;
        this.L = formatSupport;
    }
}
