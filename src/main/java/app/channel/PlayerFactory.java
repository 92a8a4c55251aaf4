/*
 * Builds and configures the playback player and holds the device and error checks used around
 * decoder choice. createPlayer feeds CustomRenderersFactory, an HTTP media source factory and a
 * load control with fixed buffer durations into PlayerBuilder, then sets video scaling and
 * frame-rate strategy on the built player. Its useFallbackDecoders flag swaps in the
 * DispatchHelper decoder ordering. isProblematicDevice matches build properties against a short
 * list of device names, and isDecoderRelatedError classifies a playback error by keywords in its
 * text.
 */
package app.channel;

import android.content.Context;
import android.os.Build;

import allocation.BufferAllocator;
import audio.DataSourceFactory;
import checks.Preconditions;
import collections.CollectionUtils;
import collections.ListUtils;
import common.PlaybackError;
import http.HttpDataSourceFactory;
import http.HttpRequestSettings;
import logging.Logger2;
import mediacodec.DecoderSelector;
import mediasource.MediaSourceFactory;
import mediasource.ValueSupplier;
import player.LoadControlConfig;
import player.PlaybackPlayer;
import player.PlayerBuilder;
import player.RendererException;
import player.RenderersFactoryBase;
import text.Strings;
import tracks.TrackCategory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class PlayerFactory {
    /**
     * isProblematicDevice looks for these names as substrings of the joined build properties.
     */
    public static final List<String> problematicDeviceList = ListUtils.of(new String[]{"acer m10-12", "m10-12"});

    public static final PlaybackPlayer createPlayer(Context context, boolean useFallbackDecoders, SoftClipAudioProcessor softClipAudioProcessor) {
        RenderersFactoryBase renderersFactoryBase = new CustomRenderersFactory(context, softClipAudioProcessor);
        renderersFactoryBase.enableFallback = true;
        // With useFallbackDecoders, DispatchHelper kind 0 reorders the decoder list so that
        // preferred and non-hardware-accelerated decoders come before hardware-accelerated ones.
        renderersFactoryBase.decoderSelector = !useFallbackDecoders ? DecoderSelector.DEFAULT : new DispatchHelper(0);
        renderersFactoryBase.releaseTimeout = 250L;
        // Connections time out after 6000 ms and reads after 15000 ms, and redirects that switch
        // protocol are followed.
        HttpRequestSettings httpSettings = new HttpRequestSettings(2);
        httpSettings.allowCrossProtocolRedirects = true;
        httpSettings.connectTimeoutMs = 6000;
        httpSettings.readTimeoutMs = 15000;
        HttpDataSourceFactory httpDataSourceFactory = new HttpDataSourceFactory(context, httpSettings);
        MediaSourceFactory mediaSourceFactory = new MediaSourceFactory(httpDataSourceFactory);
        HashMap map = new HashMap<>();
        // A per-track-type value for video, keyed by the video category id, that is passed to the
        // load control below.
        map.put(TrackCategory.VIDEO.ID, 144179200);
        // Validate the buffer durations against each other before building the load control.
        LoadControlConfig.assertGreaterOrEqual(1500, 0, "bufferForPlaybackMs", "0");
        LoadControlConfig.assertGreaterOrEqual(3000, 0, "bufferForPlaybackAfterRebufferMs", "0");
        LoadControlConfig.assertGreaterOrEqual(15000, 1500, "minBufferMs", "bufferForPlaybackMs");
        LoadControlConfig.assertGreaterOrEqual(15000, 3000, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
        LoadControlConfig.assertGreaterOrEqual(90000, 15000, "maxBufferMs", "minBufferMs");
        LoadControlConfig.assertGreaterOrEqual(30000, 0, "backBufferDurationMs", "0");
        BufferAllocator allocator = new BufferAllocator();
        // Receives the same durations checked above, each passed twice, along with the allocator
        // and the video map.
        LoadControlConfig loadControl = new LoadControlConfig(allocator, 15000, 15000, 90000, 90000, 1500, 1500, 3000, 3000, true, 30000, true, map);
        PlayerBuilder playerBuilder = new PlayerBuilder(context, new ValueSupplier(3, renderersFactoryBase), new DataSourceFactory(context, 2));
        playerBuilder.setMediaSourceFactory(mediaSourceFactory);
        // The load control supplier may only be set before build; checkState fails if the builder
        // has already been built.
        Preconditions.checkState(!playerBuilder.built);
        playerBuilder.loadControlSupplier = new ValueSupplier(1, loadControl);
        PlaybackPlayer playbackPlayer = playerBuilder.build();
        playbackPlayer.verifyThread();
        // The player's field and the message sent next carry the same scaling value, so the stored
        // setting and the one sent stay in step.
        playbackPlayer.videoScalingMode = 1;
        playbackPlayer.sendMessage(2, 1, 4);
        try {
            playbackPlayer.verifyThread();
            // The strategy is changed and sent only when it differs from Integer.MIN_VALUE, which
            // avoids a redundant message. Any exception here is logged and the player is still
            // returned.
            if (playbackPlayer.changeFrameRateStrategy != Integer.MIN_VALUE) {
                playbackPlayer.changeFrameRateStrategy = Integer.MIN_VALUE;
                playbackPlayer.sendMessage(2, Integer.MIN_VALUE, 5);
                return playbackPlayer;
            }
        } catch (Throwable th) {
            Logger2.logError(th);
        }
        return playbackPlayer;
    }

    public static final boolean isProblematicDevice() {
        // Joins nine Build fields with spaces, each passed through ValueTransform(1). The loop
        // then returns true as soon as any listed name is found in the joined text.
        String deviceInfo = CollectionUtils.join(ListUtils.of(new String[]{Build.MANUFACTURER, Build.BRAND, Build.MODEL, Build.DEVICE, Build.PRODUCT, Build.BOARD, Build.HARDWARE, Build.DISPLAY, Build.ID}), " ", null, null, new ValueTransform(1), 30);
        List<String> list = problematicDeviceList;
        if (list == null || !list.isEmpty()) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                if (Strings.contains(deviceInfo, (CharSequence) iterator.next(), false)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns false at once for an error that was already handled. Otherwise it builds one
     * lower-case text from the error code name, the localized message and the cause's message,
     * turning null messages into empty text, and searches that text for keywords. For example, a
     * cause message "MediaCodec failed" becomes "mediacodec failed", which contains "codec", so
     * the result is true.
     */
    public static final boolean isDecoderRelatedError(PlaybackError error, boolean alreadyHandled) {
        String localizedMessage;
        if (alreadyHandled) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(error.getErrorCodeName());
        sb.append(' ');
        String localizedMessage2 = error.getLocalizedMessage();
        String message = "";
        if (localizedMessage2 == null) {
            localizedMessage2 = "";
        }
        sb.append(localizedMessage2);
        sb.append(' ');
        Throwable cause = error.getCause();
        if (cause != null) {
            localizedMessage = cause.getMessage();
        } else {
            localizedMessage = null;
        }
        if (localizedMessage != null) {
            message = localizedMessage;
        }
        sb.append(message);
        String combined = sb.toString();
        Locale locale = Locale.US;
        String lowerCaseText = combined.toLowerCase(locale);
        // Only renderer errors whose rendererType is 1 count on type alone, before any keyword
        // match.
        boolean rendererError = (error instanceof RendererException) && ((RendererException) error).rendererType == 1;
        // A renderer error that only mentions audio is not treated as a decoder problem.
        if (rendererError && Strings.contains(lowerCaseText, "audio", false) && !Strings.contains(lowerCaseText, "video", false) && !Strings.contains(lowerCaseText, "surface", false) && !Strings.contains(lowerCaseText, "frame", false)) {
            return false;
        }
        // The audio exception above applies only to renderer errors, so a non-renderer error that
        // says "audio codec" still matches "codec" and returns true.
        return rendererError || Strings.contains(lowerCaseText, "decoder", false) || Strings.contains(lowerCaseText, "codec", false) || Strings.contains(lowerCaseText, "renderer", false) || Strings.contains(lowerCaseText, "render", false) || Strings.contains(lowerCaseText, "surface", false) || Strings.contains(lowerCaseText, "video frame", false) || Strings.contains(lowerCaseText, "frame processing", false);
    }
}
