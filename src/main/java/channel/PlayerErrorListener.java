/*
 * Registered on sound effect players. Returning true tells MediaPlayer the error was handled, so
 * the OnCompletionListener is not called afterwards.
 */
package channel;

import android.media.MediaPlayer;

import com.example.anime_app.MainActivity;

/**
 * kind 0: a sound effect player that fails is dropped from the active players and released, and the error counts
 * as handled.
 */
public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final int kind;
    public final MainActivity activity;

    public PlayerErrorListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        activity.activePlayers.remove(player);
        // release can throw on a player left in a bad state. The exception is swallowed so the
        // listener still reports the error as handled.
        try {
            player.release();
        } catch (Exception ignored) {
        }
        return true;
    }
}
