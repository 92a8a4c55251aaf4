/*
 * Holds one process-wide player and the stream settings it was last given, all in static fields
 * shared with PlayerListener. getPlayer creates the player lazily from appContext, which must be
 * set first, and binds it to the view held in playerViewRef. playStream cleans the URL and
 * headers, cancels any pending retry, applies play-when-ready and speed, then either seeks inside
 * the item already loaded or builds a fresh HTTP media source. PlayerListener reads currentUrl,
 * currentHeaders, playWhenReady and playbackSpeed to replay a stream after an error, and it drives
 * retryCount, retrying and pendingRetry.
 */
package app.channel;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.exoplayer.ExoPlayer;

import app.ui.VideoSurfaceView;

import com.google.common.collect.ImmutableList;

import common.C;
import common.CueGroup;
import common.MediaItem;
import common.MediaMetadata;
import common.PlaybackParameters;

import http.HttpDataSourceFactory;
import http.HttpRequestSettings;

import media.Source;

import mediasource.MediaSourceFactory;

import player.PlaybackPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class NativePlayerEngine {

    /**
     * Runs on the main looper; delayed retries are posted here, so playStream can remove a queued
     * pendingRetry before it fires.
     */
    public static final Handler mainHandler;
    /**
     * One instance is added to every player getPlayer creates, so removing it from an old player
     * stops all callbacks from that player.
     */
    public static final PlayerListener listener;

    /**
     * Must be set before getPlayer has to create a player or playStream has to build a source;
     * both throw IllegalStateException otherwise.
     */
    public static android.content.Context appContext;
    /**
     * A weak reference does not keep the activity alive; PlayerListener skips all UI work once it
     * is cleared.
     */
    public static WeakReference activityRef;
    public static WeakReference playerViewRef;
    /**
     * Null until getPlayer runs, and set back to null by PlayerListener when it rebuilds the
     * player for software decoding.
     */
    public static PlaybackPlayer player;
    public static String lastErrorMessage;
    /**
     * Cleared by playStream; retrying blocks a second retry from being scheduled while one is
     * pending.
     */
    public static RetryRunnable pendingRetry;
    public static int retryCount;
    public static boolean retrying;
    /**
     * Read once when the class loads and passed to PlayerFactory on each new player, so a change
     * only applies after the player is recreated.
     */
    public static boolean useSoftwareDecoder;
    public static boolean playWhenReady;
    public static float playbackSpeed;
    /**
     * Last stream requested through playStream, compared on the next call to decide whether to
     * reload; a retry replays these values.
     */
    public static Map currentHeaders;
    public static String currentUrl;

    static {
        mainHandler = new Handler(Looper.getMainLooper());
        currentUrl = "";
        currentHeaders = MapsKt.emptyMap();
        playbackSpeed = 1.0f;
        playWhenReady = true;
        useSoftwareDecoder = PlayerFactory.isProblematicDevice();
        listener = new PlayerListener();
    }

    public static boolean playStream(String url, Map headers, long startPositionMs, boolean playWhenReady, float speed, boolean resetRetry) {
        String trimmedUrl = StringsKt.trim(url).toString();
        // A blank URL returns false before any engine state changes.
        if (StringsKt.isBlank(trimmedUrl)) {
            return false;
        }
        List entries = new ArrayList();
        for (Object item : headers.entrySet()) {
            Map.Entry e = (Map.Entry) item;
            Pair pair = null;
            String key = (String) e.getKey();
            String value = (String) e.getValue();
            String k = StringsKt.trim(key).toString();
            String v = StringsKt.trim(value).toString();
            // Pairs whose key or value is blank are dropped, so they never reach the
            // request or the reload comparison.
            if (!StringsKt.isBlank(k) && !StringsKt.isBlank(v)) {
                pair = new Pair(k, v);
            }
            if (pair != null) {
                entries.add(pair);
            }
        }
        Map newHeaders = MapsKt.toMap(entries);
        // Called before any field changes, so an unattached engine with no player throws while the
        // pending retry and stored stream stay untouched.
        ExoPlayer playerInstance = NativePlayerEngine.getPlayer();
        String previousUrl = NativePlayerEngine.currentUrl;
        Map previousHeaders = NativePlayerEngine.currentHeaders;
        // Cancelling the queued retry stops an older replay from replacing the stream requested
        // now.
        RetryRunnable retryRunnable = NativePlayerEngine.pendingRetry;
        if (retryRunnable != null) {
            NativePlayerEngine.mainHandler.removeCallbacks(retryRunnable);
        }
        NativePlayerEngine.pendingRetry = null;
        retrying = false;
        // Retries pass false here so the counter keeps counting across replays; user calls can
        // pass true to start a fresh budget.
        if (resetRetry) {
            NativePlayerEngine.retryCount = 0;
        }
        lastErrorMessage = null;
        NativePlayerEngine.playWhenReady = playWhenReady;
        // Only a lower bound is applied: 0.1 becomes 0.25, while 3.0 is kept as given.
        float clampedSpeed = speed < 0.25f ? 0.25f : speed;
        NativePlayerEngine.playbackSpeed = clampedSpeed;
        PlaybackPlayer impl = (PlaybackPlayer) playerInstance;
        impl.verifyThread();
        impl.setPlayWhenReady(1, playWhenReady);
        // Replaces the speed but keeps the current pitch.
        impl.setPlaybackParameters(new PlaybackParameters(NativePlayerEngine.playbackSpeed, impl.getPlaybackParameters().pitch));
        // A negative start, such as -1, is treated as 0.
        long millis = startPositionMs >= 0 ? startPositionMs : 0;
        String previousTrimmed = StringsKt.trim(previousUrl).toString();
        String urlTrimmed = StringsKt.trim(trimmedUrl).toString();
        // Reuse the loaded item only for the same url and headers
        boolean reload = false;
        // The loaded item is kept only when the trimmed URLs match and the header maps have the
        // same size, with every value equal (Intrinsics.areEqual) key by key.
        if (previousTrimmed.length() <= 0 || urlTrimmed.length() <= 0 || !previousTrimmed.equals(urlTrimmed) || previousHeaders.size() != newHeaders.size()) {
            reload = true;
        } else if (!previousHeaders.isEmpty()) {
            for (Object item : previousHeaders.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                String key2 = (String) entry.getKey();
                String value2 = (String) entry.getValue();
                // A key missing from newHeaders returns null here, so a renamed key also forces a
                // reload.
                if (!Intrinsics.areEqual(newHeaders.get(key2), value2)) {
                    reload = true;
                    break;
                }
            }
        }
        // A freshly created player has no item, so the same URL and headers still reload after the
        // player is rebuilt.
        if (!reload && impl.getCurrentMediaItem() == null) {
            reload = true;
        }
        // Stored before the source is built, so an error raised by the new source is retried with
        // these values.
        NativePlayerEngine.currentUrl = trimmedUrl;
        NativePlayerEngine.currentHeaders = newHeaders;
        if (!reload) {
            impl.seekTo(millis, 5);
            if (impl.getPlaybackState() == 1) {
                impl.prepare();
            }
            return true;
        }
        // Stops playback and drops the old item and its cues so nothing from the previous stream
        // remains before the new source is set.
        try {
            impl.verifyThread();
            impl.stopInternal(null);
            ImmutableList emptyCues = ImmutableList.of();
            impl.currentCueGroup = new CueGroup(emptyCues);
            impl.clearMediaItems();
        } catch (Throwable th) {
            // Clearing the previous item is best effort
        }
        // Redirects may switch between http and https; connections time out after 6 s and reads
        // after 15 s. The cleaned headers go on every request made through this factory.
        HttpRequestSettings httpSettings = new HttpRequestSettings(2);
        httpSettings.allowCrossProtocolRedirects = true;
        httpSettings.connectTimeoutMs = 6000;
        httpSettings.readTimeoutMs = 15000;
        if (!newHeaders.isEmpty()) {
            httpSettings.setDefaultRequestProperties(newHeaders);
        }
        Context context = NativePlayerEngine.appContext;
        if (context == null) {
            throw new IllegalStateException("NativePlayerEngine is not attached");
        }
        HttpDataSourceFactory factory = new HttpDataSourceFactory(context, httpSettings);
        MediaSourceFactory mediaSourceFactory = new MediaSourceFactory(factory);
        MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
        List emptyList = Collections.EMPTY_LIST;
        ImmutableList noSubtitles = ImmutableList.of();
        MediaItem.LiveConfiguration.Builder liveBuilder = new MediaItem.LiveConfiguration.Builder();
        MediaItem.RequestMetadata requestMetadata = MediaItem.RequestMetadata.EMPTY;
        Uri uri = Uri.parse(trimmedUrl);
        String mime = null;
        // Only URLs containing .m3u8 (in any case) get an explicit HLS MIME type; others pass null.
        if (StringsKt.contains(trimmedUrl, ".m3u8", true)) {
            mime = "application/x-mpegURL";
        }
        MediaItem.LocalConfiguration localConfig = uri != null ? new MediaItem.LocalConfiguration(uri, mime, null, emptyList, noSubtitles, C.TIME_UNSET) : null;
        MediaItem mediaItem = new MediaItem("", new MediaItem.ClippingProperties(clippingBuilder), localConfig,
                new MediaItem.LiveConfiguration(liveBuilder), MediaMetadata.EMPTY, requestMetadata);
        Source mediaSource = mediaSourceFactory.createMediaSource(mediaItem);
        impl.verifyThread();
        List sources = Collections.singletonList(mediaSource);
        impl.verifyThread();
        // The single source starts at index 0 from millis, the start position clamped above.
        impl.setMediaSources(sources, 0, millis, false);
        impl.prepare();
        return true;
    }

    /**
     * Clears playerViewRef only when it points at this view, so detaching an old view cannot drop
     * a newer one; the player is unbound only if the view shows the engine's player.
     */
    public static void detachPlayerView(VideoSurfaceView playerView) {
        WeakReference weakReference = NativePlayerEngine.playerViewRef;
        if ((weakReference != null ? (VideoSurfaceView) weakReference.get() : null) == playerView) {
            WeakReference weakReference2 = NativePlayerEngine.playerViewRef;
            if (weakReference2 != null) {
                weakReference2.clear();
            }
            NativePlayerEngine.playerViewRef = null;
        }
        if (playerView.getPlayer() == NativePlayerEngine.player) {
            playerView.setPlayer(null);
        }
    }

    /**
     * Returns the existing player or creates one with the current decoder mode, repeat mode 0, the
     * shared listener and the view from playerViewRef.
     */
    public static ExoPlayer getPlayer() {
        PlaybackPlayer impl = NativePlayerEngine.player;
        if (impl != null) {
            return impl;
        }
        Context context = NativePlayerEngine.appContext;
        if (context == null) {
            throw new IllegalStateException("NativePlayerEngine is not attached");
        }
        PlaybackPlayer impl2 = PlayerFactory.createPlayer(context, NativePlayerEngine.useSoftwareDecoder, null);
        impl2.setRepeatMode(0);
        impl2.verifyThread();
        if (!impl2.released) {
            impl2.audioBecomingNoisyReceiver.setEnabled(true);
        }
        impl2.addListener(NativePlayerEngine.listener);
        NativePlayerEngine.player = impl2;
        WeakReference weakReference = NativePlayerEngine.playerViewRef;
        if (weakReference != null) {
            VideoSurfaceView playerView = (VideoSurfaceView) weakReference.get();
            if (playerView != null) {
                playerView.setPlayer(impl2);
            }
        }
        return impl2;
    }

    /**
     * The clamped speed is stored even without a player, and PlayerListener reuses the stored
     * value when it replays a stream.
     */
    public static void setPlaybackSpeed(float speed) {
        float speed1 = speed < 0.25f ? 0.25f : speed;
        NativePlayerEngine.playbackSpeed = speed1;
        PlaybackPlayer impl = NativePlayerEngine.player;
        if (impl != null) {
            impl.setPlaybackParameters(new PlaybackParameters(speed1, impl.getPlaybackParameters().pitch));
        }
    }
}
