package app.channel;

import audioplayers.MediaPlayerWrapper;
import audioplayers.WrappedPlayer;

import com.example.anime_app.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * kind selects the action invoke() runs. target must have the type that kind casts it to, otherwise a
 * ClassCastException is thrown.
 */
public final class DeferredAction implements Function0 {
    public final int kind;
    public final Object target;

    public DeferredAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                int i = MainActivity.ZERO;
                return ((MainActivity) obj).getOrCreateBridge();
            case 1:
                WrappedPlayer audioplayer = (WrappedPlayer) obj;
                // start() runs only when playing is set and player is non-null. Otherwise nothing
                // happens, but the same value is still returned.
                if (audioplayer.playing) {
                    MediaPlayerWrapper ticker = audioplayer.player;
                    if (ticker != null) {
                        ticker.start();
                    }
                }
                return Unit.INSTANCE;
            default:
                return new e.o_2((e.q_2) obj);
        }
    }
}
