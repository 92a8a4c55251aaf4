// Stand-in for media3's PlaybackParameters under its shortened name: a speed, b pitch.
package j0;

public class I_2 {
    public final float a;
    public final float b;

    public I_2(float speed, float pitch) {
        this.a = speed;
        this.b = pitch;
    }
}
