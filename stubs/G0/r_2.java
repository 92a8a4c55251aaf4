// Stand-in for media3's DefaultMediaSourceFactory under its shortened name; mediasource.MediaSourceFactory does
// the work.
package G0;

import h2.b_2;
import mediasource.MediaSourceFactory;

public class r_2 extends MediaSourceFactory {
    public r_2(b_2 dataSourceFactory) {
        super(dataSourceFactory);
    }
}
