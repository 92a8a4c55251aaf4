// Stand-in for media3's Timeline.Period under another name; app.player.TimelinePeriod holds its values.
package media;

public class Period {
}
