package app.channel;

import android.media.MediaPlayer;

import audioplayers.ReleaseMode;
import audioplayers.WrappedPlayer;

import com.example.anime_app.MainActivity;

import java.util.HashMap;

/**
 * kind 0 expects a MainActivity target, and any other kind expects a WrappedPlayer.
 */
public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final Object target;

    public PlayerCompletionListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        switch (this.kind) {
            case 0:
                ((MainActivity) this.target).activePlayers.remove(player);
                try {
                    player.release();
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                WrappedPlayer audioplayer = (WrappedPlayer) this.target;
                // stop() is skipped in LOOP mode. "audio.onComplete" is sent with an empty map in
                // every mode.
                if (audioplayer.releaseMode != ReleaseMode.LOOP) {
                    audioplayer.stop();
                }
                audioplayer.ref.getClass();
                audioplayer.eventHandler.success("audio.onComplete", new HashMap());
                return;
        }
    }
}
