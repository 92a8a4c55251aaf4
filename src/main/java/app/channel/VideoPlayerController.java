/*
 * Drives one media player for a Flutter client and renders it either into a Flutter texture or
 * into a platform view. ensurePlayer creates and configures the player lazily. setDataSource
 * cleans the URL and headers, reuses the current media when both match, and otherwise builds a
 * fresh HTTP media source. The texture, its Surface and the player are shared state, which
 * PlayerPlatformView takes over by setting usePlatformView and playerViewRef. Retry, seek and
 * dispose tasks are posted to a main-thread Handler and cancelled before a new source and on
 * dispose; getPlaybackState reports a snapshot as a map.
 */
package app.channel;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Surface;

import androidx.media3.exoplayer.ExoPlayer;

import app.player.VideoDimensions;
import app.ui.VideoSurfaceView;

import com.google.common.collect.ImmutableList;

import common.C;
import common.CueGroup;
import common.MediaItem;
import common.MediaMetadata;
import common.PlaybackParameters;

import http.HttpDataSourceFactory;
import http.HttpRequestSettings;

import io.flutter.embedding.engine.renderer.SurfaceTextureEntry;
import io.flutter.embedding.engine.renderer.TextureRegistry;

import media.Source;

import mediasource.MediaSourceFactory;

import player.PlaybackPlayer;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class VideoPlayerController {

    public final Context appContext;
    public final TextureRegistry textureRegistry;
    public final Handler mainHandler;
    /**
     * Fixed at true, so setDataSource takes the branch that only cancels a pending dispose.
     */
    public final boolean releaseOnSwitch = true;
    /**
     * Null until ensurePlayer runs, and null again after dispose.
     */
    public PlaybackPlayer exoPlayer;
    /**
     * Created lazily by setDataSource in texture mode and freed, together with surface, by
     * releaseResources.
     */
    public SurfaceTextureEntry textureEntry;
    public Surface surface;
    /** 仅在 usePlatformView=true 时使用，持有 PlayerView 的 WeakReference，释放时调用 setPlayer(null) */
    public WeakReference playerViewRef;
    /**
     * Holds the trimmed URL of the current source; "" means none, and isSameUrl never treats it as
     * a match.
     */
    public String currentUrl = "";

    /**
     * 音频处理器，创建播放器时按增益开关设置 drive 字段。
     */
    public final SoftClipAudioProcessor audioParams;

    /** 当前播放使用的请求头 */
    public Map currentHeaders = MapsKt.emptyMap();
    /**
     * looping, playbackSpeed and volume are reset to these defaults by dispose.
     */
    public boolean looping = true;
    public float playbackSpeed = 1.0f;
    public float volume = 1.0f;
    /** 是否开启音量增益（drive 取 1.75） */
    public boolean boostPlaybackSpeed = false;
    /**
     * Fallback size that getPlaybackState reports when the player is absent or has no video size.
     */
    public int videoWidth = 0;
    public int videoHeight = 0;
    /**
     * Last buffer size applied to the texture, which lets updateSurfaceSize skip repeats; 0 means
     * none has been applied.
     */
    public int surfaceWidth = 0;
    public int surfaceHeight = 0;
    /**
     * Reset for every new source and on dispose.
     */
    public boolean hasRenderedFirstFrame = false;

    /**
     * 由 PlayerFactory.isProblematicDevice() 判断，创建播放器时传入。
     */
    public boolean prefersSoftwareFallback = PlayerFactory.isProblematicDevice();

    /**
     * Posted on mainHandler; removed before a new source is set and on dispose.
     */
    public PlaybackRetry pendingPositionTask;
    /**
     * pendingSeekTask, pendingSeekPosition and pendingUrl together describe one deferred seek;
     * cancelPendingSeek clears all three.
     */
    public Runnable pendingSeekTask;
    public Long pendingSeekPosition = null;
    public String pendingUrl = null;
    /**
     * Removed by cancelDispose, which runs before every new source, in releaseResources and in
     * dispose.
     */
    public TaskRunnable pendingDisposeTask;
    public boolean isPreparing = false;
    /** 当前是否通过 PlatformView（PlayerView）渲染，由 PlayerPlatformView 直接管理 Surface 生命周期 */
    public boolean usePlatformView = false;
    /**
     * Reset to 0 only when setDataSource is called with performanceMode true, and on dispose.
     */
    public int retryAttempts = 0;
    /**
     * Cleared by a successful seek, by a new source and on dispose.
     */
    public String errorDescription;

    /**
     * After this runs, a later applyPendingSeek finds no position and does nothing.
     */
    public final void cancelPendingSeek() {
        Runnable task = pendingSeekTask;
        if (task != null) {
            mainHandler.removeCallbacks(task);
        }
        pendingSeekTask = null;
        pendingSeekPosition = null;
        pendingUrl = null;
    }
    /**
     * Consumes the stored position once; the fields are cleared before any check, so a rejected
     * seek is lost rather than retried.
     */
    public final void applyPendingSeek() {
        Long pos = pendingSeekPosition;
        if (pos == null) return;
        long desired = pos;
        String url = pendingUrl;
        pendingSeekPosition = null;
        pendingUrl = null;
        final PlaybackPlayer player = exoPlayer;
        if (player == null) return;
        // With no player, or when getCurrentMediaItem() is null, the position is dropped rather than
        // kept, since the fields were already cleared above.
        if (player.getCurrentMediaItem() == null) return;
        // 指定了 URL 时只在相同 URL 下应用
        if (url != null && !StringsKt.isBlank(url) && !isSameUrl(currentUrl, url)) return;
        seekClamped(player, desired);
        // 仍有待处理的 seek 时延迟再执行一次
        if (pendingSeekPosition != null && pendingSeekTask == null) {
            // The follow-up runs on the main looper 140 ms later, and the pendingSeekTask check
            // ensures only one follow-up is posted.
            Runnable task = new ClearTaskRunnable(this, 1);
            pendingSeekTask = task;
            mainHandler.postDelayed(task, 140L);
        }
    }

    public VideoPlayerController(Context context, TextureRegistry textureRegistry) {
        Intrinsics.checkNotNullParameter(textureRegistry, "textureRegistry");
        // Keeping the application context means the controller does not hold on to an Activity.
        this.appContext = context.getApplicationContext();
        this.textureRegistry = textureRegistry;
        // Bound to the main looper, so every posted retry, seek or dispose task runs on the main
        // thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.audioParams = new SoftClipAudioProcessor();
        // Starts neutral; ensurePlayer recomputes drive from boostPlaybackSpeed each time it
        // creates a player.
        this.audioParams.drive = 1.0f;
    }

    /**
     * Field initializers run before the constructor body, so the listener receives this controller
     * before appContext, textureRegistry, mainHandler and audioParams are assigned.
     */
    public final PlayerEventListener playerListener = new PlayerEventListener(this);

    /**
     * 计算经过像素比例校正后的视频显示尺寸.
     * @param size ExoPlayer 提供的 VideoSize
     * @return 像素尺寸
     */
    public static Pair computeVideoSize(VideoDimensions size) {
        int encodedWidth = size.width;
        int encodedHeight = size.height;
        int w = encodedWidth >= 0 ? encodedWidth : 0;
        int h = encodedHeight >= 0 ? encodedHeight : 0;
        // Negative dimensions are first raised to 0, and any zero dimension yields (0, 0); for
        // example, width -1 and height 480 give (0, 0).
        if (w <= 0 || h <= 0) return new Pair(0, 0);
        float ratio = size.pixelWidthHeightRatio;
        // A ratio above 1 widens the frame and one below 1 heightens it. For example, 720x576 at
        // ratio 1.5 gives (1080, 576), and 1000x500 at 0.5 gives (1000, 1000). A ratio of 0, a
        // negative ratio, or exactly 1 keeps the encoded size.
        if (ratio > 0f && ratio != 1f) {
            if (ratio >= 1f) {
                w = MathKt.roundToInt(w * ratio);
                if (w < 1) w = 1;
            } else {
                h = MathKt.roundToInt(h / ratio);
                if (h < 1) h = 1;
            }
        }
        return new Pair(w, h);
    }

    /**
     * Compares the trimmed strings exactly. Two blank strings are not considered the same, so an
     * empty currentUrl never matches.
     */
    public static boolean isSameUrl(String a, String b) {
        String a2 = StringsKt.trim(a).toString();
        String b2 = StringsKt.trim(b).toString();
        return a2.length() > 0 && b2.length() > 0 && a2.equals(b2);
    }

    public final void seekClamped(ExoPlayer player, long targetPositionMs) {
        long target = targetPositionMs;
        long duration = ((PlaybackPlayer) player).getDuration();
        // An unset duration (Long.MIN_VALUE + 1) or a negative one is treated as unknown, in which
        // case only the lower bound of 0 applies.
        if (duration == -9223372036854775807L || duration < 0L) duration = 0L;
        if (duration > 0L) {
            long minPos = 0L;
            long endGuardMs = 1500L;
            // Keeps seeks at least 1500 ms before the end. For a 10000 ms duration the maximum is
            // 8500, so 9000 becomes 8500 and -5 becomes 0. A 1000 ms clip has a maximum of 0.
            long maxPos = duration - endGuardMs;
            if (maxPos < minPos) maxPos = minPos;
            long lo = minPos;
            long hi = maxPos;
            if (lo > hi) throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + hi + " is less than minimum " + lo + ".");
            if (target < 0L) target = minPos;
            else if (target > hi) target = hi;
        } else {
            if (target < 0L) target = 0L;
        }
        // Seek failures are swallowed; errorDescription is cleared only when seekTo returns
        // normally.
        try {
            ((PlaybackPlayer) player).seekTo(target, 5);
            errorDescription = null;
        } catch (Throwable ignored) {
        }
    }

    /**
     * 更新纹理缓冲区尺寸（仅纹理模式）。
     */
    public final void updateSurfaceSize(int width, int height) {
        if (usePlatformView) return; // PlayerView 自管理
        if (width <= 0 || height <= 0) return;
        // Repeating the same size does not touch the texture buffer.
        if (surfaceWidth == width && surfaceHeight == height) return;
        SurfaceTextureEntry entry = textureEntry;
        if (entry != null) {
            try {
                entry.textureWrapper.surfaceTexture().setDefaultBufferSize(width, height);
                // The size is recorded only after the resize succeeds, so a failed attempt, or a
                // call made while there is no texture entry, is retried on the next call.
                surfaceWidth = width;
                surfaceHeight = height;
            } catch (Throwable ignored) {
            }
        }
    }

    public final void cancelDispose() {
        TaskRunnable task = pendingDisposeTask;
        if (task != null) {
            mainHandler.removeCallbacks(task);
        }
        pendingDisposeTask = null;
    }

    /** 取屏幕长边并限制在 1280..1920，高度按 16:9 计算且不小于 720。 */
    public final Pair computeSurfaceSize() {
        // Depends only on the display, not on the video. For example, 2400x1080 gives a long side
        // of 2400, which is clamped to 1920 and yields 1920x1080; an 800x480 screen is raised to
        // 1280 and yields 1280x720.
        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        int w = RangesKt.coerceIn(Math.max(screenWidth, screenHeight), 1280, 1920);
        int h = MathKt.roundToInt(w / 1.7777778f);
        if (h < 720) h = 720;
        return new Pair(w, h);
    }

    /**
     * Returns the existing player when there is one, otherwise creates and configures a new one
     * and stores it in exoPlayer.
     */
    public final ExoPlayer ensurePlayer() {
        PlaybackPlayer player = exoPlayer;
        if (player != null) {
            // 复用已有播放器时重新绑定当前 Surface
            if (!usePlatformView) {
                Surface existingSurface = surface;
                if (existingSurface != null) {
                    player.setVideoSurface(existingSurface);
                }
            }
            return player;
        }

        // 每次创建播放器前重置音量增益参数，应用当前 boost 开关状态
        audioParams.drive = boostPlaybackSpeed ? 1.75f : 1.0f;

        // prefersSoftwareFallback and audioParams are passed in at creation, so changes made later
        // to either only affect the next player that is created.
        PlaybackPlayer newPlayer = PlayerFactory.createPlayer(appContext, prefersSoftwareFallback, audioParams);
        newPlayer.setRepeatMode(0);
        newPlayer.verifyThread();
        newPlayer.videoScalingMode = 1;
        newPlayer.sendMessage(2, 1, 4);
        newPlayer.verifyThread();
        // The noisy-audio receiver is enabled only while the new player has not been released.
        if (!newPlayer.released) {
            newPlayer.audioBecomingNoisyReceiver.setEnabled(true);
        }

        // The listener is attached before the player is stored in exoPlayer, so events from this
        // player reach it from the start.
        newPlayer.addListener(playerListener);
        if (!usePlatformView) {
            Surface existingSurface = surface;
            if (existingSurface != null) {
                newPlayer.setVideoSurface(existingSurface);
            }
        }
        exoPlayer = newPlayer;

        // 如果已有 PlayerView 注册，直接将新播放器绑定到该 View
        Reference ref = playerViewRef;
        // When a platform view is still alive, the new player is bound to it as well; a cleared
        // reference is skipped.
        if (ref != null) {
            VideoSurfaceView pv = (VideoSurfaceView) ref.get();
            if (pv != null) pv.setPlayer(newPlayer);
        }

        return newPlayer;
    }

    /**
     * Returns false only for a blank URL, which is checked before any player is created; every
     * other path returns true.
     */
    public final boolean setDataSource(String url, Map headers, long startPositionMs, boolean loop, float speed, float volumeValue, boolean performanceMode) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(headers, "headers");
        String cleanUrl = StringsKt.trim(url).toString();
        if (StringsKt.isBlank(cleanUrl)) return false;
        PlaybackPlayer player = (PlaybackPlayer) ensurePlayer();

        // 纹理模式：按需创建纹理与 Surface，并绑定到播放器。
        if (!usePlatformView) {
            // In texture mode the entry and its buffer size are created once and reused for later
            // sources until releaseResources frees them.
            if (textureEntry == null) {
                textureEntry = textureRegistry.createSurfaceTexture();
                Pair surfaceSize = computeSurfaceSize();
                int width = ((Number) surfaceSize.getFirst()).intValue();
                int height = ((Number) surfaceSize.getSecond()).intValue();
                try {
                    textureEntry.textureWrapper.surfaceTexture().setDefaultBufferSize(width, height);
                    surfaceWidth = width;
                    surfaceHeight = height;
                } catch (Throwable ignored) {
                }
            }
            if (surface == null) {
                SurfaceTextureEntry te = textureEntry;
                Intrinsics.checkNotNull(te);
                SurfaceTexture st = te.textureWrapper.surfaceTexture();
                // The Surface wraps the entry's SurfaceTexture and is bound to the current player
                // as soon as it is created.
                surface = new Surface(st);
                PlaybackPlayer current = exoPlayer;
                if (current != null) current.setVideoSurface(surface);
            }
        }

        // A retry posted for the previous source must not fire against the new one.
        Runnable prevRetry = pendingPositionTask;
        if (prevRetry != null) {
            mainHandler.removeCallbacks(prevRetry);
        }
        pendingPositionTask = null;

        isPreparing = false;

        // 切换源前清理 pending seek
        cancelPendingSeek();

        isPreparing = false;

        // Without performanceMode, retryAttempts carries over from the previous source.
        if (performanceMode) retryAttempts = 0;

        errorDescription = null;
        // Reset here, so only frames drawn for the new source set it again.
        hasRenderedFirstFrame = false;

        // PlayerView 模式：Surface 由 PlayerPlatformView 管理，这里不需要操作 Surface。
        // 纹理模式：更新 Surface 尺寸，必要时停止播放器并重新绑定 Surface。
        if (usePlatformView) {
            cancelDispose();
        } else {
            Pair surfaceSize = computeSurfaceSize();
            int width = ((Number) surfaceSize.getFirst()).intValue();
            int height = ((Number) surfaceSize.getSecond()).intValue();
            updateSurfaceSize(width, height);

            // Always true, so this path only cancels a pending dispose, leaving the player running
            // and the Surface bound.
            if (releaseOnSwitch) {
                cancelDispose();
            } else {
                if (!usePlatformView) {
                    PlaybackPlayer currentPlayer = exoPlayer;
                    if (currentPlayer != null) {
                        Surface currentSurface = surface;
                        if (currentSurface != null) {
                            cancelDispose();
                            try {
                                currentPlayer.stop();
                                currentPlayer.setVideoSurface(currentSurface);
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                }
            }
        }

        // 清洗请求头：去掉首尾空白，丢弃空键或空值
        ArrayList pairs = new ArrayList();

        // Keys and values are cast to String, so non-String entries throw here. For example, {"
        // Referer ": " x ", "": "v"} becomes {Referer=x}, because the entry with the empty key is
        // dropped.
        for (Object next : ((Map) headers).entrySet()) {
            Map.Entry entry = (Map.Entry) next;
            String rawKey = (String) entry.getKey();
            String rawValue = (String) entry.getValue();
            String key = StringsKt.trim(rawKey).toString();
            String value = StringsKt.trim(rawValue).toString();
            Object pair = StringsKt.isBlank(key) || StringsKt.isBlank(value) ? null : new Pair(key, value);
            if (pair != null) pairs.add(pair);
        }
        // If two keys are equal after trimming, the pair that comes later in the map's iteration
        // order wins.
        Map nextHeaders = MapsKt.toMap(pairs);

        // 记录新的地址与请求头
        String prevUrl = currentUrl;
        Map prevHeaders = currentHeaders;
        currentUrl = cleanUrl;
        currentHeaders = nextHeaders;

        looping = loop;
        // Only a lower bound is applied: 0.1 becomes 0.25, while 3.0 stays 3.0.
        playbackSpeed = !(speed < 0.25f) ? speed : 0.25f;
        // For example, 1.4 becomes 1.0 and -0.2 becomes 0.0.
        volume = RangesKt.coerceIn(volumeValue, 0.0f, 1.0f);

        player.verifyThread();
        player.setPlayWhenReady(1, looping);
        // 初始化/更新播放速率
        player.setPlaybackParameters(new PlaybackParameters(playbackSpeed, player.getPlaybackParameters().pitch));
        player.setVolume(volume);

        // A negative start position becomes 0.
        long targetPositionMs = startPositionMs >= 0L ? startPositionMs : 0L;

        // 同一地址且请求头相同时复用当前媒体，仅跳转位置
        boolean reusable = isSameUrl(prevUrl, cleanUrl) && prevHeaders.size() == nextHeaders.size();
        if (reusable) {
            for (Object next : prevHeaders.entrySet()) {
                Map.Entry entry = (Map.Entry) next;
                String key = (String) entry.getKey();
                String prevValue = (String) entry.getValue();
                // A key missing from nextHeaders yields null, which never equals a stored String
                // value, so it counts as a difference.
                if (!Intrinsics.areEqual(nextHeaders.get(key), prevValue)) {
                    reusable = false;
                    break;
                }
            }
        }

        // Reuse also needs getCurrentMediaItem() to be non-null. The seek goes through seekClamped,
        // so the 1500 ms end guard applies.
        if (reusable && player.getCurrentMediaItem() != null) {
            seekClamped(player, targetPositionMs);
            // If the player is in state 1 it is prepared again, so the reused media can resume.
            if (player.getPlaybackState() == 1) player.prepare();
            return true;
        }

        // 停止并清空当前媒体。
        try {
            // The old media is stopped, its cues emptied and its items removed; any failure is
            // ignored so loading the new source still proceeds.
            player.verifyThread();
            player.stopInternal(null);
            player.currentCueGroup = new CueGroup(ImmutableList.of());
            player.clearMediaItems();
        } catch (Throwable ignored) {

        }

        // The new source follows redirects across protocols and allows 6 s to connect and 15 s to
        // read.
        HttpRequestSettings httpSettings = new HttpRequestSettings(2);
        httpSettings.allowCrossProtocolRedirects = true;
        httpSettings.connectTimeoutMs = 6000;
        httpSettings.readTimeoutMs = 15000;
        // The cleaned headers become the default request properties for every request made by this
        // source; they are skipped when empty.
        if (!nextHeaders.isEmpty()) httpSettings.setDefaultRequestProperties(nextHeaders);

        HttpDataSourceFactory httpDataSourceFactory = new HttpDataSourceFactory(appContext, httpSettings);
        MediaSourceFactory factory = new MediaSourceFactory(httpDataSourceFactory);

        MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
        List emptyList = Collections.EMPTY_LIST;
        ImmutableList noSubtitles = ImmutableList.of();
        MediaItem.LiveConfiguration.Builder liveBuilder = new MediaItem.LiveConfiguration.Builder();
        MediaItem.RequestMetadata requestMetadata = MediaItem.RequestMetadata.EMPTY;

        Uri uri = Uri.parse(cleanUrl);
        // A URL containing ".m3u8" in any letter case is tagged with the HLS MIME type; other URLs
        // get no MIME type.
        String detectedMime = StringsKt.contains(cleanUrl, ".m3u8", true) ? "application/x-mpegURL" : null;
        MediaItem.LocalConfiguration localConfig = uri == null ? null :
                new MediaItem.LocalConfiguration(uri, detectedMime, null, emptyList,
                        noSubtitles, C.TIME_UNSET);

        MediaItem.ClippingProperties clippingConfig = new MediaItem.ClippingProperties(clippingBuilder);
        MediaItem.LiveConfiguration liveConfig = new MediaItem.LiveConfiguration(liveBuilder);
        MediaMetadata mediaMetadata = MediaMetadata.EMPTY;
        // The item id is "", and the item carries empty clipping, live, metadata and request
        // settings.
        MediaItem mediaItem = new MediaItem("", clippingConfig, localConfig, liveConfig, mediaMetadata, requestMetadata);
        Source mediaSource = factory.createMediaSource(mediaItem);

        Intrinsics.checkNotNullExpressionValue(mediaSource, "createMediaSource(...)");
        player.verifyThread();
        List mediaSources = Collections.singletonList(mediaSource);
        player.verifyThread();
        // The single source starts at index 0 from targetPositionMs. Unlike the reuse path, this
        // start position gets no 1500 ms end guard.
        player.setMediaSources(mediaSources, 0, targetPositionMs, false);

        // Preparing right away begins loading; whether playback starts was already set above
        // through setPlayWhenReady.
        player.prepare();

        return true;
    }

    /**
     * Tears down all playback state so the next setDataSource starts from scratch in texture mode.
     */
    public final void dispose() {
        Runnable retryTask = pendingPositionTask;
        if (retryTask != null) {
            mainHandler.removeCallbacks(retryTask);
        }
        pendingPositionTask = null;

        isPreparing = false;

        cancelPendingSeek();

        PlaybackPlayer player = exoPlayer;
        if (player != null) {
            // The listener is removed first, so stopping and releasing the player no longer reach
            // playerListener.
            player.removeListener(playerListener);
        }

        PlaybackPlayer playerStop = exoPlayer;
        if (playerStop != null) {
            playerStop.stop();
        }

        PlaybackPlayer playerRelease = exoPlayer;
        if (playerRelease != null) {
            playerRelease.release();
        }

        // Cleared after release, so a later ensurePlayer creates a new player.
        exoPlayer = null;

        // 解绑 PlayerView 持有的播放器引用
        Reference pvRef = playerViewRef;
        if (pvRef != null) {
            VideoSurfaceView pv = (VideoSurfaceView) pvRef.get();
            if (pv != null) pv.setPlayer(null);
        }
        playerViewRef = null;

        // Passes false because the player was already stopped and released above.
        releaseResources(false);

        currentUrl = "";
        currentHeaders = MapsKt.emptyMap();
        boolean resetLooping = true;
        looping = resetLooping;
        float resetSpeed = 1.0f;
        playbackSpeed = resetSpeed;
        float resetVolume = 1.0f;
        volume = resetVolume;
        retryAttempts = 0;
        isPreparing = false;
        errorDescription = null;
        videoWidth = 0;
        videoHeight = 0;
        surfaceWidth = 0;
        surfaceHeight = 0;
        hasRenderedFirstFrame = false;

        // Re-evaluated here so the next player follows the current device check.
        prefersSoftwareFallback = PlayerFactory.isProblematicDevice();

        cancelDispose();
        boostPlaybackSpeed = false;

        audioParams.drive = 1.0f;

        // Returns the controller to texture mode; a later PlayerPlatformView must switch it again.
        usePlatformView = false;
    }

    /**
     * Always cancels a pending dispose and frees the Surface and texture entry; when
     * clearErrorState is true the player is also stopped first.
     */
    public final void releaseResources(boolean clearErrorState) {
        cancelDispose();

        if (clearErrorState) {
            try {
                PlaybackPlayer playerStop = exoPlayer;
                if (playerStop != null) {
                    playerStop.stop();
                }
            } catch (Throwable ignored) {
            }
        }

        try {
            // Each release is guarded separately, so a failing Surface release still lets the
            // texture entry be freed, and both fields are nulled anyway.
            if (surface != null) {
                surface.release();
            }
        } catch (Throwable ignored) {
        }
        surface = null;

        try {
            if (textureEntry != null) {
                textureEntry.release();
            }
        } catch (Throwable ignored) {
        }
        textureEntry = null;

        // Zeroing the size makes the next updateSurfaceSize apply its size again.
        surfaceWidth = 0;
        surfaceHeight = 0;
    }

    /**
     * Builds a fresh snapshot map on every call; with no player it reports position 0, duration 0,
     * and the stored volume and speed.
     */
    public final Map getPlaybackState() {
        PlaybackPlayer player = exoPlayer;

        // 纹理 ID，仅纹理模式下有值
        Long textureId = (!usePlatformView && textureEntry != null) ? textureEntry.id : null;

        // The duration starts unset, and like a negative value it is reported as 0.
        long durationMsRaw = -9223372036854775807L;
        long bufferedMs = 0L;
        boolean isBuffering = false;
        boolean isPlaying = false;
        boolean isInitialized = false;

        long positionMs = player != null ? player.getCurrentPosition() : 0L;
        if (positionMs < 0L) positionMs = 0L;

        if (player != null) durationMsRaw = player.getDuration();
        if (durationMsRaw == -9223372036854775807L || durationMsRaw < 0L) durationMsRaw = 0L;
        if (player != null) bufferedMs = player.getBufferedPosition();
        if (bufferedMs < 0L) bufferedMs = 0L;
        isBuffering = player != null && player.getPlaybackState() == 2;
        if (player != null && player.isPlaying()) isPlaying = true;

        // Initialized requires a player with a current item, a non-blank URL, and a playback state
        // other than 1.
        isInitialized = player != null && player.getCurrentMediaItem() != null && !StringsKt.isBlank(currentUrl);
        if (isInitialized && player != null) {
            isInitialized = player.getPlaybackState() != 1;
        }

        // 像素比例校正的视频尺寸。
        VideoDimensions videoSize;
        if (player != null) {
            player.verifyThread();
            videoSize = player.videoSize;
        } else {
            videoSize = null;
        }

        // The stored videoWidth and videoHeight are used only when there is no player or the
        // player has no video size.
        Pair size = videoSize != null ? computeVideoSize(videoSize) : new Pair(videoWidth, videoHeight);
        int width = ((Number) size.getFirst()).intValue();
        int height = ((Number) size.getSecond()).intValue();
        if (width < 0) width = 0;
        if (height < 0) height = 0;

        // Completed means a known duration, a position at or beyond it, and a stopped player. For
        // example, position 60000 with duration 60000 while paused is reported as completed.
        boolean ended = durationMsRaw > 0L && positionMs >= durationMsRaw && !isPlaying;

        float currentVolume;
        if (player != null) {
            player.verifyThread();
            currentVolume = player.volume;
        } else {
            currentVolume = volume;
        }

        PlaybackParameters parameters;
        float currentSpeed;
        // The player's current speed is reported; the stored playbackSpeed is used only when there
        // is no player or no parameters.
        if (player != null && (parameters = player.getPlaybackParameters()) != null) {
            currentSpeed = parameters.speed;
        } else {
            currentSpeed = playbackSpeed;
        }

        // Volume and speed are widened to double, and a null errorDescription is sent as "".
        return MapsKt.mapOf(new Pair[] {
                new Pair("textureId", textureId),
                new Pair("usePlatformView", Boolean.valueOf(usePlatformView)),
                new Pair("viewType", "anime_app/inline_player_surface_view"),
                new Pair("platformViewBound", Boolean.valueOf(playerViewRef != null && playerViewRef.get() != null)),
                new Pair("isInitialized", isInitialized),
                new Pair("isPlaying", isPlaying),
                new Pair("isBuffering", isBuffering),
                new Pair("positionMs", positionMs),
                new Pair("durationMs", durationMsRaw),
                new Pair("bufferedPositionMs", bufferedMs),
                new Pair("volume", (double) currentVolume),
                new Pair("playbackSpeed", (double) currentSpeed),
                new Pair("errorDescription", errorDescription != null ? errorDescription : ""),
                new Pair("width", width),
                new Pair("height", height),
                new Pair("hasRenderedFirstFrame", hasRenderedFirstFrame),
                new Pair("isCompleted", ended)
        });
    }
}
