/*
 * Drives the inline native player through the anime_app/native_player channel, as Flutter calls
 * it, by way of the FlutterSide harness, and inspects the VideoPlayerController that the activity
 * caches. start writes a single-segment HLS playlist of 10 s to the cache directory and uses its
 * file URI, so most tests play from a local file. serve starts a loopback HTTP server instead; it
 * records each request's X-Token header and answers 404 for paths not ending in .m3u8. Each call
 * is followed by a read of the getInlineNativePlayerState map, and flutter.idle moves the clock.
 * The last tests call DispatchHelper's decoder ordering and SoftClipAudioProcessor directly.
 */
package com.example.anime_app;

import android.content.pm.ActivityInfo;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import app.channel.DispatchHelper;
import app.channel.SoftClipAudioProcessor;
import app.channel.VideoPlayerController;
import app.ui.VideoSurfaceView;
import audio.AudioFormat;
import com.sun.net.httpserver.HttpServer;
import mediacodec.DecoderInfo;

import media.Source;

import player.PlaybackPlayer;
import player.RendererException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import start.FlutterSide;

import static com.example.anime_app.SystemChannelsTest.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InlinePlayerTest {
    /**
     * A single 10.0 s segment, so durationMs reads 10000 and seeks are clamped against that
     * length.
     */
    static final String PLAYLIST = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\nseg0.ts\n#EXT-X-ENDLIST\n";
    private FlutterSide flutter;
    private MainActivity activity;
    private String url;
    private HttpServer server;
    /**
     * Filled from the server thread with each request's X-Token, null when the header is absent,
     * in arrival order.
     */
    private final List<String> requestHeaders = new ArrayList<>();

    @Before
    public void start() throws Exception {
        flutter = new FlutterSide();
        activity = flutter.activity;
        File playlist = new File(activity.getCacheDir(), "episode.m3u8");
        Files.write(playlist.toPath(), PLAYLIST.getBytes(StandardCharsets.UTF_8));
        url = playlist.toURI().toString();
    }

    @After
    public void stop() {
        // Only tests that call serve start a server, so the field can still be null here.
        if (server != null) server.stop(0);
    }

    private String serve() throws Exception {
        // Port 0 lets the system pick a free port, which the returned base url reads back from the
        // server address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requestHeaders.add(exchange.getRequestHeaders().getFirst("X-Token"));
            byte[] body = PLAYLIST.getBytes(StandardCharsets.UTF_8);
            // Every path gets the playlist body, but only .m3u8 paths get status 200. The headers
            // test relies on this to make gone.mp4 fail.
            int status = exchange.getRequestURI().getPath().endsWith(".m3u8") ? 200 : 404;
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /**
     * Reads the whole player state map that getInlineNativePlayerState returns, called with no
     * arguments.
     */
    private Map<?, ?> state() {
        return (Map<?, ?>) flutter.call("anime_app/native_player", "getInlineNativePlayerState", null).value;
    }

    private FlutterSide.Reply player(String method, Object arguments) {
        return flutter.call("anime_app/native_player", method, arguments);
    }

    @Test
    public void inlinePlayerInAPlatformView() {
        // Creation reports usePlatformView. Creating the platform view with id 1 binds the
        // controller's player to its VideoSurfaceView.
        Map<?, ?> created = (Map<?, ?>) player("createInlineNativePlayer", null).value;
        assertEquals(Boolean.TRUE, created.get("usePlatformView"));
        flutter.call("flutter/platform_views", "create", args("id", 1, "viewType", "anime_app/inline_player_surface_view"));
        VideoPlayerController bridge = activity.cachedBridge;
        VideoSurfaceView view = (VideoSurfaceView) bridge.playerViewRef.get();
        assertSame(bridge.exoPlayer, view.getPlayer());

        // The url carries surrounding spaces that must be trimmed. Position 2000, speed 1.5 and
        // volume 0.5 are applied, and autoplay false keeps playback paused.
        assertEquals(Boolean.TRUE, player("prepareInlineNativePlayer", args("url", " " + url + " ", "positionMs", 2000,
                "autoplay", false, "playbackSpeed", 1.5, "volume", 0.5)).value);
        Map<?, ?> state = state();
        assertEquals(Boolean.TRUE, state.get("isInitialized"));
        // The duration comes from the playlist's single 10.0 s segment.
        assertEquals(10000L, state.get("durationMs"));
        assertEquals(2000L, state.get("positionMs"));
        assertEquals(0.5, state.get("volume"));
        assertEquals(Boolean.TRUE, state.get("hasRenderedFirstFrame"));
        assertEquals(Boolean.TRUE, state.get("platformViewBound"));

        player("playInlineNativePlayer", null);
        flutter.idle(1000);
        // One second at speed 1.5 advances 1500 ms: 2000 + 1500 = 3500.
        assertEquals(3500L, state().get("positionMs"));
        player("pauseInlineNativePlayer", null);
        assertEquals(Boolean.FALSE, state().get("isPlaying"));
        // Out-of-range values are clamped: speed 0.1 reads back as 0.25, and volume 2 reads back
        // as 1.0.
        player("setInlineNativePlayerSpeed", args("playbackSpeed", 0.1));
        player("setInlineNativePlayerVolume", args("volume", 2));
        assertEquals(0.25, state().get("playbackSpeed"));
        assertEquals(1.0, state().get("volume"));
        player("setInlineNativePlayerAudioBoost", args("enabled", true));
        // Enabling the boost sets drive to 1.75 and installs the controller's audioParams as the
        // first processor in the sink chain.
        assertEquals(1.75f, bridge.audioParams.drive, 0f);
        assertSame(bridge.audioParams, ((PlaybackPlayer) bridge.exoPlayer).audioSink.processorChain.processors[0]);

        PlaybackPlayer used = (PlaybackPlayer) bridge.exoPlayer;
        // Disposing releases the player and drops the cached controller, so later calls get a new
        // one. Disposing the platform view afterwards unbinds the player from the view.
        assertEquals(Boolean.TRUE, player("disposeInlineNativePlayer", null).value);
        assertTrue(used.released);
        assertNotSame(bridge, activity.cachedBridge);
        flutter.call("flutter/platform_views", "dispose", args("id", 1));
        assertNull(view.getPlayer());
    }

    @Test
    public void textureModeStateAndTheStateWithoutPlayer() {
        // Before any prepare, the state call still answers, with defaults instead of an error.
        Map<?, ?> empty = state();
        assertEquals(Boolean.FALSE, empty.get("isInitialized"));
        assertEquals(0L, empty.get("durationMs"));
        assertEquals(1.0, empty.get("playbackSpeed"));
        assertEquals("", empty.get("errorDescription"));
        // A url made only of spaces counts as empty once trimmed.
        assertEquals("INLINE_NATIVE_URL_EMPTY", player("prepareInlineNativePlayer", args("url", " ")).code);

        // Without a platform view the player renders into a texture, and autoplay is on unless
        // turned off, so it is already playing.
        player("prepareInlineNativePlayer", args("url", url));
        Map<?, ?> state = state();
        assertNotNull(state.get("textureId"));
        assertEquals(Boolean.TRUE, state.get("isPlaying"));
        assertNotNull(((PlaybackPlayer) activity.cachedBridge.exoPlayer).videoSurface);
        // Idling for the playlist's full 10 s reaches the end.
        flutter.idle(10000);
        assertEquals(Boolean.TRUE, state().get("isCompleted"));
    }

    @Test
    public void seeksAreCoalescedAndClamped() {
        player("prepareInlineNativePlayer", args("url", url, "autoplay", false));
        // Seeks are held back for a short time: this seek to 4000 is replaced by the next one
        // before it runs.
        player("seekInlineNativePlayer", args("positionMs", 4000));
        player("seekInlineNativePlayer", args("positionMs", 9800, "url", url));
        // At 139 ms no seek has run, and at 140 ms the latest one runs. Its 9800 is clamped to
        // 8500, which is 10000 minus 1500.
        flutter.idle(139);
        assertEquals(0L, state().get("positionMs"));
        flutter.idle(1);
        assertEquals("the latest seek wins, 1500 ms before the end", 8500L, state().get("positionMs"));
        // A seek that names another url is ignored, so the position stays at 8500. Naming the
        // current url, as above, is accepted.
        player("seekInlineNativePlayer", args("positionMs", 1000, "url", "file:///other.m3u8"));
        flutter.idle(140);
        assertEquals(8500L, state().get("positionMs"));
        // A negative target clamps to 0.
        player("seekInlineNativePlayer", args("positionMs", -5));
        flutter.idle(140);
        assertEquals(0L, state().get("positionMs"));
    }

    @Test
    public void headersAreCleanedSentAndDecideReuse() throws Exception {
        String base = serve();
        // Header names and values are trimmed, and a header whose value is blank is dropped, so
        // the server receives t1.
        player("prepareInlineNativePlayer", args("url", base + "/a.m3u8", "headers", args(" X-Token ", " t1 ", "Empty", " ")));
        VideoPlayerController bridge = activity.cachedBridge;
        assertEquals(args("X-Token", "t1"), bridge.currentHeaders);
        assertEquals(List.of("t1"), requestHeaders);
        Object item = bridge.exoPlayer.getCurrentMediaItem();

        // The same url with the same headers keeps the current media item and only seeks to 3000,
        // sending no new request.
        player("prepareInlineNativePlayer", args("url", base + "/a.m3u8", "headers", args("X-Token", "t1"), "positionMs", 3000));
        assertSame("same source and headers keep the item", item, bridge.exoPlayer.getCurrentMediaItem());
        assertEquals(3000L, state().get("positionMs"));
        assertEquals(1, requestHeaders.size());
        // A changed header value rebuilds the item, which fetches the playlist again, this time
        // with t2.
        player("prepareInlineNativePlayer", args("url", base + "/a.m3u8", "headers", args("X-Token", "t2")));
        assertNotSame(item, bridge.exoPlayer.getCurrentMediaItem());
        assertEquals(List.of("t1", "t2"), requestHeaders);

        // With retryAttempts already at 2 and resetRetryCounter false, the 404 on gone.mp4 gets no
        // further retry. The error shows in the very next state read.
        bridge.retryAttempts = 2;
        player("prepareInlineNativePlayer", args("url", base + "/gone.mp4", "resetRetryCounter", false));
        assertEquals("Source error", state().get("errorDescription"));
        assertEquals(Boolean.FALSE, state().get("isInitialized"));
    }

    @Test
    public void errorsRetryTwiceThenSwitchOnceToSoftwareDecoding() {
        // The missing file fails at once, and retry 1 starts straight away.
        player("prepareInlineNativePlayer", args("url", url + ".missing"));
        VideoPlayerController bridge = activity.cachedBridge;
        assertEquals(1, bridge.retryAttempts);
        // Retry 2 runs 450 ms after retry 1. Another 900 ms on, the count is still 2, no position
        // task is pending and the error text is set, so two retries are the limit.
        flutter.idle(449);
        assertEquals(1, bridge.retryAttempts);
        flutter.idle(1);
        assertEquals(2, bridge.retryAttempts);
        flutter.idle(900);
        assertEquals(2, bridge.retryAttempts);
        assertNull(bridge.pendingPositionTask);
        assertEquals("Source error", bridge.errorDescription);

        // A fresh prepare on the good url comes first. The decoder-related renderer error below
        // then replaces the player with one whose renderers use DispatchHelper as decoder
        // selector, and the new player comes back initialized.
        player("prepareInlineNativePlayer", args("url", url));
        PlaybackPlayer hardware = (PlaybackPlayer) bridge.exoPlayer;
        assertFalse(bridge.prefersSoftwareFallback);
        bridge.playerListener.onError(new RendererException("Video codec init failed", null, 4001, 1, 4));
        assertTrue(bridge.prefersSoftwareFallback);
        assertNotSame(hardware, bridge.exoPlayer);
        assertTrue(((PlaybackPlayer) bridge.exoPlayer).renderersFactory.decoderSelector instanceof DispatchHelper);
        assertEquals(Boolean.TRUE, state().get("isInitialized"));
        // Once the fallback is chosen, the same error is only retried, which sets the retry count
        // to 1.
        bridge.playerListener.onError(new RendererException("Video codec init failed", null, 4001, 1, 4));
        assertEquals("a second decoder error only retries", 1, bridge.retryAttempts);
        assertFalse("an audio-only renderer error is no decoder problem",
                app.channel.PlayerFactory.isDecoderRelatedError(new RendererException("audio track init failed", null, 5001, 1, 4), false));
    }

    @Test
    public void fallbackDecodersPutSoftwareDecodersFirst() throws Exception {
        for (boolean hardware : new boolean[]{true, false}) {
            // A hardware and a software AVC decoder are registered with the shadow codec list,
            // hardware first.
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                    .setName(hardware ? "c2.vendor.avc.decoder" : "c2.android.avc.decoder")
                    .setIsHardwareAccelerated(hardware).setIsSoftwareOnly(!hardware)
                    .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                            .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080))
                            .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0]).setColorFormats(new int[0]).build())
                    .build());
        }
        // The software decoder must come first in the result, even though it was registered
        // second.
        List<?> ordered = new DispatchHelper(0).getDecoderInfos("video/avc", false, false);
        assertEquals("c2.android.avc.decoder", ((DecoderInfo) ordered.get(0)).name);
        assertEquals("c2.vendor.avc.decoder", ((DecoderInfo) ordered.get(1)).name);
    }

    @Test
    public void orientationLocksByOwnerAndToken() {
        // Two landscape locks are taken: one by owner player with token 5, and one with no owner
        // and token 1.
        player("setFullscreenLandscapeOrientation", args("enabled", true, "owner", "player", "token", 5));
        player("setFullscreenLandscapeOrientation", args("enabled", true, "token", 1));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // Token 4 differs from the 5 the player locked with, so this release leaves the player's
        // lock in place.
        player("setFullscreenLandscapeOrientation", args("enabled", false, "owner", "player", "token", 4));
        player("setFullscreenLandscapeOrientation", args("enabled", false, "owner", " ", "token", "1"));
        assertEquals("another token leaves the player's lock", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                activity.getRequestedOrientation());
        // This release by the player with a non-numeric token leaves no lock holding landscape, so
        // the requested orientation returns to unspecified.
        player("setFullscreenLandscapeOrientation", args("enabled", false, "owner", "player", "token", "x"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        // A lock put straight into orientationLocks keeps landscape even when the sensor
        // orientation is requested.
        activity.orientationLocks.put("other", 1L);
        player("setFullscreenSensorOrientation", null);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void pictureInPictureAndCapabilities() {
        // Entering picture-in-picture fails while the system feature is absent.
        assertEquals(Boolean.FALSE, player("enterPictureInPicture", null).value);
        shadowOf(activity.getPackageManager()).setSystemFeature("android.software.picture_in_picture", true);
        assertEquals(Boolean.TRUE, player("isPictureInPictureSupported", null).value);
        // Keeping playback active while inactive is reported only once the activity is in
        // picture-in-picture mode.
        assertEquals(Boolean.FALSE, player("canKeepPlaybackActiveWhenInactive", null).value);
        assertEquals(Boolean.TRUE, player("enterPictureInPicture", args("aspectRatioX", 16, "aspectRatioY", 9)).value);
        assertEquals(Boolean.TRUE, player("isInPictureInPictureMode", null).value);
        assertEquals(Boolean.TRUE, player("canKeepPlaybackActiveWhenInactive", null).value);
        assertEquals(Boolean.FALSE, player("shouldUseNativeFullscreenPlayer", null).value);
    }

    private static ByteBuffer shaped(SoftClipAudioProcessor processor, ByteBuffer input) {
        // Flips the filled buffer for reading, queues it and returns what the processor puts out.
        input.flip();
        processor.queueInput(input);
        return processor.getOutput();
    }

    @Test
    public void audioBoostShapesBothPcmEncodings() {
        SoftClipAudioProcessor processor = new SoftClipAudioProcessor();
        processor.drive = 2.0f;
        // Encoding 3 is refused with NOT_SET. Encodings 2 and 4 are accepted below and are fed
        // 16-bit samples and float samples.
        assertSame(AudioFormat.NOT_SET, processor.setInputFormat(new AudioFormat(48000, 2, 3)));
        processor.setInputFormat(new AudioFormat(48000, 2, 2));
        // Seven bytes: three 16-bit samples and one trailing byte, which comes out unchanged after
        // the samples.
        ByteBuffer pcm16 = ByteBuffer.allocate(7).order(ByteOrder.nativeOrder());
        pcm16.putShort((short) 16384).putShort((short) -32768).putShort((short) 0).put((byte) 9);
        ByteBuffer out = shaped(processor, pcm16);
        // 16384 is half scale, and it comes back at about 0.79 of full scale, in line with
        // tanh(1)/tanh(2) in the float case. Full negative scale comes back as -32767, a mirror of
        // the positive maximum.
        assertEquals(25887, out.getShort());
        assertEquals(-32767, out.getShort());
        assertEquals(0, out.getShort());
        assertEquals(9, out.get());

        processor.setInputFormat(new AudioFormat(48000, 2, 4));
        ByteBuffer pcmFloat = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putFloat(0.5f).putFloat(3f);
        out = shaped(processor, pcmFloat);
        assertEquals(Math.tanh(1) / Math.tanh(2), out.getFloat(), 1e-6);
        // An input of 3.0 comes back as exactly 1.0, so the output never goes past full scale.
        assertEquals(1.0f, out.getFloat(), 1e-6);

        // At drive 1.0 samples pass through bit for bit.
        processor.drive = 1.0f;
        out = shaped(processor, ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putFloat(0.5f));
        assertEquals(0.5f, out.getFloat(), 0f);
    }
}
