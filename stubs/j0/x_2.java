// Stand-in for media3's MediaItem.RequestMetadata under its shortened name: a is the empty one.
package j0;

public class x_2 {
    public static final x_2 a = new x_2();
}
