// Stand-in for media3's MediaSource under another name: a media item and how to read it.
package media;

import common.MediaItem;

import http.HttpDataSourceFactory;

public class Source {
    public final MediaItem mediaItem;
    public final HttpDataSourceFactory factory;

    public Source(MediaItem mediaItem, HttpDataSourceFactory factory) {
        this.mediaItem = mediaItem;
        this.factory = factory;
    }
}
