/*
 * Tests the full-screen native player that openNativePlayer starts on top of the Flutter activity.
 * The Flutter call stays unanswered while NativeTvPlayerActivity is in front, and it is answered
 * with a result map when that screen finishes. Playback state lives in NativePlayerEngine's static
 * fields, so start resets them and sets the choreographer frame delay to zero before it builds
 * FlutterSide. Every episode is a 30 s single-segment playlist written to the cache directory.
 * playlist builds the JSON list of title, subtitle and url entries, and await polls for work done
 * off the main thread.
 */
package com.example.anime_app;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.WindowManager;

import app.channel.DispatchHelper;
import app.channel.NativePlayerEngine;
import app.channel.PlayerTask;
import app.ui.VideoSurfaceView;
import com.example.anime_app.NativeTvPlayerActivity.QualityOption;
import com.sun.net.httpserver.HttpServer;
import reply.MethodResult;

import media.Source;

import player.PlaybackPlayer;
import player.RendererException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import start.FlutterSide;

import static com.example.anime_app.SystemChannelsTest.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NativePlayerScreenTest {
    static final String CHANNEL = "anime_app/native_player";
    static final String PLAYLIST = "#EXTM3U\n#EXTINF:30.0,\ns.ts\n#EXT-X-ENDLIST\n";
    /**
     * Two variants: a 1280x720 stream at bandwidth 2000000 with a path relative to the master, and
     * a low one with AVERAGE-BANDWIDTH=1 and BANDWIDTH=300000. The expected label 300 kbps shows
     * that BANDWIDTH, not the average, names the second variant.
     */
    static final String MASTER = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=2000000,RESOLUTION=1280x720\nhd/v.m3u8\n"
            + "#EXT-X-STREAM-INF:AVERAGE-BANDWIDTH=1,BANDWIDTH=300000\nlow.m3u8\n";
    private FlutterSide flutter;
    private String url;
    private HttpServer server;

    @Before
    public void start() throws Exception {
        // The engine's statics outlive a test in Robolectric's reused sandbox: each test starts without a player.
        NativePlayerEngine.player = null;
        NativePlayerEngine.useSoftwareDecoder = false;
        // Frames advance the clock by nothing, so the looper's time is the time the test gives it.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        flutter = new FlutterSide();
        url = write("e1.m3u8");
    }

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    /**
     * Every file holds the same 30 s playlist, and only the name changes, which gives each episode
     * its own url.
     */
    private String write(String name) throws Exception {
        File file = new File(flutter.activity.getCacheDir(), name);
        Files.write(file.toPath(), PLAYLIST.getBytes(StandardCharsets.UTF_8));
        return file.toURI().toString();
    }

    private FlutterSide.Reply open(Object... arguments) {
        return flutter.call(CHANNEL, "openNativePlayer", args(arguments));
    }

    private NativeTvPlayerActivity screen() {
        return (NativeTvPlayerActivity) flutter.front;
    }

    private Intent extras() {
        return flutter.front.getIntent();
    }

    /**
     * Takes the entries in threes, and a count that is not a multiple of 3 throws. Values go into
     * the JSON unescaped, so they must not contain quotes or backslashes.
     */
    private static String playlist(String... entries) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < entries.length; i += 3) {
            json.append(i > 0 ? "," : "").append(String.format("{\"title\":\"%s\",\"subtitle\":\"%s\",\"url\":\"%s\"}",
                    entries[i], entries[i + 1], entries[i + 2]));
        }
        return json.append("]").toString();
    }

    /** Waits, a bounded number of rounds, for work on the screen's executor thread to reach the main looper. */
    private void await(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 5 ms, roughly five seconds, before the final assertion fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            flutter.settle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void openPlayAndBackAnswerTheFlutterCall() {
        // The reply stays unanswered while the player screen is open. The screen autoplays and
        // keeps the screen on.
        FlutterSide.Reply reply = open("url", url, "title", "Show", "subtitle", "Episode 1");
        assertFalse(reply.answered);
        NativeTvPlayerActivity screen = screen();
        PlaybackPlayer player = NativePlayerEngine.player;
        assertTrue(player.isPlaying());
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        flutter.idle(3000);
        // Play/pause pauses at 3000 ms and clears keep-screen-on.
        flutter.key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(player.isPlaying());
        assertEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // DPAD_RIGHT jumps 10 s forward from 3000, so back reports 13000 ms out of the 30000 ms
        // duration.
        flutter.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        // Back finishes the screen, brings the Flutter activity to the front and answers the call.
        flutter.key(KeyEvent.KEYCODE_BACK);
        assertTrue(screen.isFinishing());
        assertSame(flutter.activity, flutter.front);
        assertEquals(args("cancelled", false, "positionMs", 13000L, "durationMs", 30000L, "episodeIndex", 0,
                "completed", false), reply.value);
    }

    @Test
    public void argumentsAreCleanedAndANewCallInterruptsTheEarlierOne() {
        // A url made only of spaces is refused with NO_URL, and no screen opens.
        assertEquals("NO_URL", open("url", "  ").code);
        assertSame(flutter.activity, flutter.front);
        // Arguments are cleaned before they go into the intent. The url and title are trimmed,
        // header keys and values are trimmed with the blank header dropped, and negative position
        // and episode index rise to 0. Speed 0.1 rises to 0.25, and autoplay is on when not given.
        FlutterSide.Reply first = open("url", " " + url + " ", "headersJson", "{\" X-Token \":\" t1 \",\"Empty\":\" \"}",
                "title", " Show ", "positionMs", -5, "episodeIndex", -2, "playbackSpeed", 0.1);
        Intent in = extras();
        assertEquals(url, in.getStringExtra("anime_app.extra.URL"));
        assertEquals("{\"X-Token\":\"t1\"}", in.getStringExtra("anime_app.extra.HEADERS_JSON"));
        assertEquals("Show", in.getStringExtra("anime_app.extra.TITLE"));
        assertEquals(0L, in.getLongExtra("anime_app.extra.POSITION_MS", -1));
        assertEquals(0, in.getIntExtra("anime_app.extra.EPISODE_INDEX", -1));
        assertEquals(0.25f, in.getFloatExtra("anime_app.extra.PLAYBACK_SPEED", 0), 0f);
        assertTrue(in.getBooleanExtra("anime_app.extra.AUTOPLAY", false));
        assertEquals(args("X-Token", "t1"), NativePlayerEngine.currentHeaders);
        assertEquals(0.25f, NativePlayerEngine.player.getPlaybackParameters().speed, 0f);
        assertFalse(first.answered);

        // A second open answers the first call with PLAYER_INTERRUPTED. Headers JSON that is not
        // an object turns into an empty object.
        FlutterSide.Reply second = open("url", url, "headersJson", "[\"not an object\"]");
        assertEquals("PLAYER_INTERRUPTED", first.code);
        assertEquals("{}", extras().getStringExtra("anime_app.extra.HEADERS_JSON"));
        assertEquals("a blank url leaves the pending call", "NO_URL", open("url", null).code);
        assertFalse(second.answered);
    }

    @Test
    public void theResultMapCarriesOptionalKeysOnlyWhenGiven() {
        FlutterSide.Reply reply = open("url", url);
        // The result extras carry padded text, a blank error and a negative position. They show
        // the cleaning on the way back: trimmed reason and label, no error key, and position 0.
        Intent data = new Intent().putExtra("anime_app.result.REOPEN_NATIVE", true)
                .putExtra("anime_app.result.REQUEST_EPISODE_INDEX", 0).putExtra("anime_app.result.REQUEST_REASON", " manual ")
                .putExtra("anime_app.result.SELECTED_QUALITY_LABEL", " 720p ").putExtra("anime_app.result.ERROR", " ")
                .putExtra("anime_app.result.POSITION_MS", -5L).putExtra("anime_app.result.EPISODE_INDEX", 0);
        screen().setResult(Activity.RESULT_OK, data);
        screen().finish();
        flutter.settle();
        assertEquals("a request for the episode on screen is no reopen", args("cancelled", false, "positionMs", 0L,
                "durationMs", 0L, "episodeIndex", 0, "completed", false, "requestedEpisodeIndex", 0,
                "requestedEpisodeReason", "manual", "selectedQualityLabel", "720p", "reopenNative", true), reply.value);

        // Finishing without setting a result reports cancelled true with only the base keys.
        reply = open("url", url);
        screen().finish();
        flutter.settle();
        assertEquals(args("cancelled", true, "positionMs", 0L, "durationMs", 0L, "episodeIndex", 0, "completed", false),
                reply.value);
    }

    @Test
    public void anotherEpisodeReopensAfterTheInterstitialWithPlaylistFallbacks() throws Exception {
        String url2 = write("e2.m3u8");
        List<MethodResult> interstitials = new ArrayList<>();
        List<Object> reasons = new ArrayList<>();
        // Handles the screen's interstitial request by recording its reason and keeping the
        // result, so the test decides when and how to answer it.
        flutter.messenger.setFlutterHandler(CHANNEL, (call, result) -> {
            assertEquals("showEpisodeInterstitialBeforeNativeSwitch", call.method);
            reasons.add(((Map<?, ?>) call.arguments).get("reason"));
            interstitials.add(result);
        });
        // Episode 0 is E1 at url. Episode 1 is titled E2 with a blank subtitle, at url2. Episode 2
        // has an empty title and subtitle and a blank url.
        FlutterSide.Reply reply = open("url", url, "subtitle", "Old", "playbackSpeed", 1.5,
                "playlistJson", playlist("E1", "S1", url, " E2 ", " ", url2, "", "", " "));
        flutter.idle(2000);
        // MEDIA_NEXT asks for the interstitial with reason manual, and the screen switches only
        // after the reply.
        flutter.key(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals(List.of("manual"), reasons);
        assertSame("the screen waits for the Flutter side's reply", flutter.activity, flutter.front);
        // On success, episode 1 opens at position 0. Its blank subtitle falls back to the trimmed
        // title E2, and speed 1.5 carries over.
        interstitials.get(0).success(null);
        flutter.settle();
        Intent in = extras();
        assertEquals(url2, in.getStringExtra("anime_app.extra.URL"));
        assertEquals("E2", in.getStringExtra("anime_app.extra.SUBTITLE"));
        assertEquals(1, in.getIntExtra("anime_app.extra.EPISODE_INDEX", -1));
        assertEquals(0L, in.getLongExtra("anime_app.extra.POSITION_MS", -1));
        assertEquals(1.5f, in.getFloatExtra("anime_app.extra.PLAYBACK_SPEED", 0), 0f);
        assertEquals(url2, NativePlayerEngine.currentUrl);
        assertFalse(reply.answered);

        flutter.key(KeyEvent.KEYCODE_MEDIA_NEXT);
        // An error reply still moves on to episode 2, since back later reports index 2. Its blank
        // url keeps url2, and its empty title and blank subtitle keep E2.
        interstitials.get(1).error(null, "GONE", null);
        flutter.settle();
        assertEquals("a blank url keeps the one before", url2, extras().getStringExtra("anime_app.extra.URL"));
        assertEquals("E2", extras().getStringExtra("anime_app.extra.SUBTITLE"));
        assertFalse(reply.answered);
        // Episode 2 is the last one, so MEDIA_NEXT asks for nothing.
        flutter.key(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals("the last episode has no next", 2, interstitials.size());
        flutter.key(KeyEvent.KEYCODE_BACK);
        assertEquals(2, ((Map<?, ?>) reply.value).get("episodeIndex"));
    }

    @Test
    public void theEndOpensTheNextEpisodeWhenAutoplayNextIsOn() throws Exception {
        FlutterSide.Reply reply = open("url", url, "autoplayNext", true,
                "playlistJson", playlist("E1", "", url, "E2", "", write("e2.m3u8")));
        // At the end of episode 1's 30 s, the screen asks with reason auto. Unlike the manual
        // case, it moves to episode 1 and plays without waiting for an answer.
        flutter.idle(30000);
        FlutterSide.AppCall asked = flutter.appCalls.get(0);
        assertEquals("showEpisodeInterstitialBeforeNativeSwitch", asked.method);
        assertEquals(args("reason", "auto"), asked.arguments);
        assertEquals(1, screen().currentEpisodeIndex);
        assertTrue(NativePlayerEngine.player.isPlaying());
        // The end of the last episode asks for nothing and stays on screen. Back then reports
        // completed, with the position equal to the duration.
        flutter.idle(30000);
        assertEquals("the last episode ends on the screen", 1, flutter.appCalls.size());
        flutter.key(KeyEvent.KEYCODE_BACK);
        assertEquals(args("cancelled", false, "positionMs", 30000L, "durationMs", 30000L, "episodeIndex", 1,
                "completed", true), reply.value);
    }

    @Test
    public void errorsRetryTwiceThenStayOnScreenAndGoBack() {
        // The missing file fails at once and starts retry 1, shown as (2/3), so the count includes
        // the first play.
        FlutterSide.Reply reply = open("url", url + ".missing");
        NativeTvPlayerActivity screen = screen();
        assertEquals(1, NativePlayerEngine.retryCount);
        assertEquals("Пробуем переподключить поток… (2/3)", ShadowToast.getTextOfLatestToast());
        // Retry 2 comes 450 ms later as (3/3). After another 900 ms the error is final: a third
        // toast shows it, playbackError keeps it and no retry is pending.
        flutter.idle(449);
        assertEquals(1, NativePlayerEngine.retryCount);
        flutter.idle(1);
        assertEquals("Пробуем переподключить поток… (3/3)", ShadowToast.getTextOfLatestToast());
        flutter.idle(899);
        assertNull(screen.playbackError);
        flutter.idle(1);
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Source error", ShadowToast.getTextOfLatestToast());
        assertEquals("Source error", screen.playbackError);
        assertNull(NativePlayerEngine.pendingRetry);
        // The screen stays open after the error, and back reports it under the error key.
        flutter.key(KeyEvent.KEYCODE_BACK);
        assertEquals("Source error", ((Map<?, ?>) reply.value).get("error"));
    }

    @Test
    public void aDecoderErrorSwitchesOnceToSoftwareDecoding() {
        open("url", url);
        // Plays 2000 ms first, so the position carried over to the new player is known.
        flutter.idle(2000);
        PlaybackPlayer hardware = NativePlayerEngine.player;
        // The first decoder error releases the hardware player. It builds a new one with
        // DispatchHelper as decoder selector, binds it to the same view and plays on from 2000 ms.
        NativePlayerEngine.listener.onError(new RendererException("Video codec init failed", null, 4001, 1, 4));
        flutter.settle();
        assertTrue(NativePlayerEngine.useSoftwareDecoder);
        PlaybackPlayer software = NativePlayerEngine.player;
        assertNotSame(hardware, software);
        assertTrue(hardware.released);
        assertTrue(software.renderersFactory.decoderSelector instanceof DispatchHelper);
        assertSame(software, ((VideoSurfaceView) NativePlayerEngine.playerViewRef.get()).getPlayer());
        assertTrue(software.isPlaying());
        assertEquals(2000L, software.getCurrentPosition());
        // With software decoding already on, the same error is only retried. The player stays in
        // place and the retry count becomes 1.
        NativePlayerEngine.listener.onError(new RendererException("Video codec init failed", null, 4001, 1, 4));
        assertSame("a second decoder error only retries", software, NativePlayerEngine.player);
        assertEquals(1, NativePlayerEngine.retryCount);
    }

    @Test
    public void qualityOptionsComeFromTheMasterPlaylist() throws Exception {
        List<String> tokens = new ArrayList<>();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Serves MASTER for paths ending in master.m3u8 and PLAYLIST for other paths, answers 404
        // for paths containing gone, and records every request's X-Token.
        server.createContext("/", exchange -> {
            tokens.add(exchange.getRequestHeaders().getFirst("X-Token"));
            String path = exchange.getRequestURI().getPath();
            byte[] body = (path.endsWith("master.m3u8") ? MASTER : PLAYLIST).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(path.contains("gone") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();

        FlutterSide.Reply reply = open("url", base + "/master.m3u8", "headersJson", "{\"X-Token\":\"t1\"}",
                "selectedQualityLabel", "720p");
        // The label 720p selects the hd variant, resolved against the master's url. The choice
        // happens off the main thread, so await waits for currentUrl to change.
        await(() -> NativePlayerEngine.currentUrl.equals(base + "/hd/v.m3u8"));
        assertEquals(NativePlayerEngine.currentUrl, ((PlaybackPlayer) NativePlayerEngine.player).getCurrentMediaItem().localConfiguration.uri.toString());
        // Variants come back in playlist order, labelled by resolution or else by bandwidth in
        // kbps, with absolute urls.
        List<QualityOption> options = screen().fetchPlaylist(base + "/master.m3u8");
        assertEquals("720p", options.get(0).label);
        assertEquals("300 kbps", options.get(1).label);
        assertEquals(base + "/low.m3u8", options.get(1).url);
        // Every request carried the header from headersJson, including those made off the main
        // thread.
        assertFalse(tokens.contains(null));
        flutter.key(KeyEvent.KEYCODE_BACK);
        assertEquals("720p", ((Map<?, ?>) reply.value).get("selectedQualityLabel"));

        reply = open("url", base + "/gone.m3u8");
        NativeTvPlayerActivity screen = screen();
        // PlayerTask runs a fetch directly: first the 404 url with the current generation, then
        // the master with an older generation.
        new PlayerTask(screen, base + "/gone.m3u8", screen.playlistGeneration, "", 0).run();
        new PlayerTask(screen, base + "/master.m3u8", screen.playlistGeneration - 1, "", 0).run();
        flutter.key(KeyEvent.KEYCODE_BACK);
        assertNull("a failed or outdated fetch gives no options", ((Map<?, ?>) reply.value).get("selectedQualityLabel"));
    }
}
