// Stand-in for media3's DefaultMediaSourceFactory: d() makes the media source that reads an item.
package mediasource;

import G0.a_2;
import http.HttpDataSourceFactory;
import j0.z_2;

public class MediaSourceFactory {
    public final HttpDataSourceFactory dataSourceFactory;

    public MediaSourceFactory(HttpDataSourceFactory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    public a_2 d(z_2 mediaItem) {
        if (mediaItem.localConfiguration == null) throw new IllegalArgumentException("The media item has no URI");
        return new a_2(mediaItem, dataSourceFactory);
    }
}
