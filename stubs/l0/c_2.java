// Stand-in for media3's CueGroup under its shortened name: the subtitle cues showing now.
package l0;

import java.util.List;

public class c_2 {
    public final List cues;

    public c_2(List cues) {
        this.cues = cues;
    }
}
