// Stand-in for media3's ExoPlayerImpl as its builder returns it; q0.y_2 is the one player.
package player;

public class PlaybackPlayer extends app.playback.y_2 {
    public int videoScalingMode;
    public int changeFrameRateStrategy;

    public PlaybackPlayer(PlayerBuilder builder) {
        super(builder.context, (RenderersFactoryBase) builder.renderersFactorySupplier.get());
    }

    public void verifyThread() {
        w0();
    }

    public void sendMessage(int trackType, int messageType, Object payload) {
        h0(trackType, messageType, payload);
    }
}
