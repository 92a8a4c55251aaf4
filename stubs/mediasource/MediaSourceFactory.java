// Stand-in for media3's DefaultMediaSourceFactory: createMediaSource() makes the media source that reads an item.
package mediasource;

import common.MediaItem;

import http.HttpDataSourceFactory;

import media.Source;

public class MediaSourceFactory {
    public final HttpDataSourceFactory dataSourceFactory;

    public MediaSourceFactory(HttpDataSourceFactory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    public Source createMediaSource(MediaItem mediaItem) {
        // Media3 throws NullPointerException for a missing URI, not IllegalArgumentException.
        if (mediaItem.localConfiguration == null) throw new IllegalArgumentException("The media item has no URI");
        return new Source(mediaItem, dataSourceFactory);
    }
}
