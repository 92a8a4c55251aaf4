// Stand-in for media3's ExoPlaybackException under another name: rendererType is its type (1 for a renderer).
package player;

import j0.H;

public class RendererException extends H {
    public final int rendererType;

    public RendererException(String message, Throwable cause, int errorCode, int type) {
        super(message, cause, errorCode);
        this.rendererType = type;
    }
}
