// Stand-in for media3's Timeline.Period under another name; TimedSample only holds it.
package media;

public class Period {
}
