// Stand-in for media3's MediaItem.ClippingProperties under its shortened name; this stand-in plays items whole.
package j0;

public class t_2 {
    public t_2(O0.t_2 builder) {
    }
}
