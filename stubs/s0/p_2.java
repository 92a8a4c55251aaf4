// Stand-in for media3's AudioSink.InitializationException under its shortened name: the AudioTrack could not be
// set up.
package s0;

public class p_2 extends Exception {
}
