// Stand-in for media3's MediaItem.LocalConfiguration under its shortened name: the URI and its MIME type.
package j0;

import android.net.Uri;

import java.util.List;

public class w_2 {
    public final Uri uri;
    public final String mimeType;

    public w_2(Uri uri, String mimeType, String customCacheKey, List streamKeys, b4.b0_2 subtitles, long imageDurationMs) {
        this.uri = uri;
        this.mimeType = mimeType;
    }
}
