// Stand-in for media3's MediaMetadata under its shortened name: B is the empty one.
package j0;

public class C_2 {
    public static final C_2 B = new C_2();
}
