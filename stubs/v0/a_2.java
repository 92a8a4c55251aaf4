// Stand-in for media3's KeysExpiredException under its shortened name: the content's DRM keys have expired.
package v0;

public class a_2 extends Exception {
}
