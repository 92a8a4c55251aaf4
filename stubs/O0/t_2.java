// Stand-in for media3's MediaItem.ClippingConfiguration.Builder under its shortened name.
package O0;

public class t_2 {
}
