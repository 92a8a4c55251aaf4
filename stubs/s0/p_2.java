// Stand-in for media3's AudioSink.InitializationException under its shortened name: the AudioTrack could not be
// set up, and F is the state it was left in.
package s0;

public class p_2 extends Exception {
    public final int F;

    public p_2(int audioTrackState) {
        super("AudioTrack init failed: " + audioTrackState);
        this.F = audioTrackState;
    }
}
