// Stand-in for media3's MediaItem.LiveConfiguration under its shortened name; this stand-in plays nothing live.
package j0;

public class v_2 {
    public v_2(u_2 builder) {
    }
}
