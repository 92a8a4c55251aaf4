// Stand-in for media3's MediaItem: what to play, and where it lives. Its parts are kept as the player's callers make
// them; this stand-in plays items whole and nothing live.
package common;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

import java.util.List;

public class MediaItem {
    public final String mediaId;
    public final LocalConfiguration localConfiguration;

    public MediaItem(String mediaId, ClippingProperties clipping, LocalConfiguration localConfiguration,
                     LiveConfiguration liveConfiguration, MediaMetadata metadata, RequestMetadata requestMetadata) {
        this.mediaId = mediaId;
        // Clipping, live and metadata arguments are dropped, though media3 keeps them.
        this.localConfiguration = localConfiguration;
    }

    /** The URI of what to play and its MIME type. */
    public static class LocalConfiguration {
        public final Uri uri;
        public final String mimeType;

        public LocalConfiguration(Uri uri, String mimeType, String customCacheKey, List streamKeys,
                                  ImmutableList subtitles, long imageDurationMs) {
            this.uri = uri;
            // Cache key, stream keys, subtitles and image duration are dropped, though media3
            // keeps them.
            this.mimeType = mimeType;
        }
    }

    public static class ClippingConfiguration {
        public static class Builder {
        }
    }

    public static class ClippingProperties extends ClippingConfiguration {
        public ClippingProperties(ClippingConfiguration.Builder builder) {
        }
    }

    public static class LiveConfiguration {
        public LiveConfiguration(Builder builder) {
        }

        public static class Builder {
        }
    }

    public static class RequestMetadata {
        public static final RequestMetadata EMPTY = new RequestMetadata();
    }
}
