// Stand-in for media3's VideoSize under its shortened name: a width, b height, c pixel aspect ratio.
package j0;

public class e0_2 {
    public final int a;
    public final int b;
    public final float c;

    public e0_2(int width, int height, float pixelWidthHeightRatio) {
        this.a = width;
        this.b = height;
        this.c = pixelWidthHeightRatio;
    }
}
