/*
 * Release posts message 2 to the player's handler only when the player forces updates or has
 * updates enabled; otherwise it returns without effect.
 */
package app.playback;

public final class PlaybackFlusher {
    public final Player player;

    public PlaybackFlusher(Player player) {
        this.player = player;
    }

    public final void release() {
        if (this.player.forceUpdate) {
            // Throws if the update target has not been set.
            this.player.updateTarget.getClass();
        } else {
            if (!this.player.updateEnabled) {
                return;
            }
        }
        this.player.handler.sendMessage(2);
    }
}
