// Stand-in for media3's MediaItem.DrmConfiguration.Builder under its shortened name; nothing here is protected.
package j0;

public class b0_2 {
}
