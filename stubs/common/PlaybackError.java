// Stand-in for media3's PlaybackException under another name: an error the player reports, named by its code.
package common;

public abstract class PlaybackError extends Exception {
    protected PlaybackError(String message, Throwable cause) {
        super(message, cause);
    }

    public abstract String codeName();
}
