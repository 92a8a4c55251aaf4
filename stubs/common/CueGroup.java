// Stand-in for media3's CueGroup: the subtitle cues showing now.
package common;

import java.util.List;

public class CueGroup {
    public final List cues;

    public CueGroup(List cues) {
        this.cues = cues;
    }
}
