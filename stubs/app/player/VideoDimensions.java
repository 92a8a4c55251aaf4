// Stand-in for media3's VideoSize under another name; j0.e0_2 holds the values.
package app.player;

public class VideoDimensions extends j0.e0_2 {
    public VideoDimensions(int width, int height, float pixelWidthHeightRatio) {
        super(width, height, pixelWidthHeightRatio);
    }
}
