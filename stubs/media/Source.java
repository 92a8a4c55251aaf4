// Stand-in for media3's MediaSource under another name; G0.a_2 is the one media source.
package media;

public interface Source {
}
