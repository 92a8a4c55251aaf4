// Stand-in for media3's MediaItem.LiveConfiguration.Builder under its shortened name.
package j0;

public class u_2 {
}
