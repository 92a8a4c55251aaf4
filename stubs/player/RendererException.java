// Stand-in for media3's ExoPlaybackException under another name: rendererType is its type (0 source, 1 renderer),
// rendererFormatSupport the renderer's support for the format.
package player;

import common.PlaybackError;

public class RendererException extends PlaybackError {
    public final int rendererType;
    public final int rendererFormatSupport;

    public RendererException(String message, Throwable cause, int errorCode, int type, int formatSupport) {
        super(message, cause, errorCode);
        this.rendererType = type;
        this.rendererFormatSupport = formatSupport;
    }
}
