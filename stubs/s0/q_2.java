// Stand-in for media3's AudioSink.WriteException under its shortened name: writing to the AudioTrack failed
// with the platform error code F.
package s0;

public class q_2 extends Exception {
    public final int F;

    public q_2(int errorCode) {
        super("AudioTrack write failed: " + errorCode);
        this.F = errorCode;
    }
}
