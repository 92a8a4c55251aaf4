// Stand-in for audioplayers' WrappedPlayer: the plugin that owns it, its event handler, its platform player (null:
// none yet), its release mode and whether it is playing; stop() stops it.
package audioplayers;

public class WrappedPlayer {
    public final Object ref;
    public final EventHandler eventHandler;
    public MediaPlayerWrapper player;
    public ReleaseMode releaseMode = ReleaseMode.RELEASE;
    public boolean playing;

    public WrappedPlayer(Object ref, EventHandler eventHandler) {
        this.ref = ref;
        this.eventHandler = eventHandler;
    }

    /** In RELEASE mode the platform player is released; in the other modes it is rewound to play again. */
    public void stop() {
        playing = false;
        if (player == null) return;
        if (releaseMode == ReleaseMode.RELEASE) {
            player.release();
            player = null;
        } else {
            player.stop();
        }
    }
}
