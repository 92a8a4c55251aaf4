// Stand-in for media3's MediaSource under its shortened name: a media item and how to read it.
package G0;

import http.HttpDataSourceFactory;
import j0.z_2;

public class a_2 implements media.Source {
    public final z_2 mediaItem;
    public final HttpDataSourceFactory factory;

    public a_2(z_2 mediaItem, HttpDataSourceFactory factory) {
        this.mediaItem = mediaItem;
        this.factory = factory;
    }
}
