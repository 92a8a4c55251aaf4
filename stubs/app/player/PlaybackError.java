// Stand-in for media3's PlaybackException under another name; j0.H holds the error code.
package app.player;

public abstract class PlaybackError extends common.PlaybackError {
    protected PlaybackError(String message, Throwable cause) {
        super(message, cause);
    }

    public String getErrorCodeName() {
        return codeName();
    }
}
