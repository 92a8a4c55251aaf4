// Stand-in for media3's UnsupportedDrmException under its shortened name: the DRM scheme is not supported.
package v0;

public class j extends Exception {
}
