/*
 * Robolectric tests that drive a PlaybackPlayer, whose getCurrentTracks is overridden to return
 * the tracks field, together with the r0.h_2 listener and the r0.d_2 collector. Helpers build
 * timelines and positions and push event flags or format loads through ActionRouter. Each test
 * then filters listener.reported by event class and compares the values in order. setUp rebuilds
 * the player, listener, collector and a connected Wi-Fi network for every test. Later tests run
 * TaskRunnable, ItemComparator and DispatchHelper on their own.
 */
package app.channel;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioTrack;
import android.media.DeniedByServerException;
import android.media.MediaCodec;
import android.media.MediaDrm;
import android.media.MediaDrm.ErrorCodes;
import android.media.MediaDrmResetException;
import android.media.NotProvisionedException;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.util.SparseBooleanArray;
import android.view.Surface;

import androidx.recyclerview.widget.RecyclerView;
import app.audio.AudioTrackReleaser;
import app.media.MediaPeriodKey;
import app.playback.PlayerEventRelay;
import app.player.TimelinePeriod;
import app.stats.PlaybackStatsCollector;
import app.tracking.PeriodQueueTracker;
import defaults.DefaultExtractor;
import http.HttpDataSourceFactory;
import http.HttpRequestSettings;
import j0.T_2;
import j0.TrackGroup;
import j0.Z_2;
import j0.a0_2;
import j0.m_2.SchemeData;
import j0.q_2;
import primary.PrimaryExtractor;
import r0.a_2;
import recycler.ViewHolderEntry;
import secondary.SecondaryExtractor;
import sorting.SortableItem;

import com.google.common.collect.ImmutableList;

import common.C;
import common.MediaItem;
import common.PlaybackError;

import media.Source;

import player.PlaybackPlayer;
import player.RendererException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;

import static android.net.ConnectivityManager.*;
import static android.telephony.TelephonyManager.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaGlueTest {
    /**
     * A minimal HLS media playlist with one 1.0 s segment and an end tag; open() writes it to a
     * file so the player has a local item to prepare.
     */
    static final String PLAYLIST = "#EXTM3U\n#EXTINF:1.0,\ns0.ts\n#EXT-X-ENDLIST\n";
    private Context context;
    /**
     * Returned by the overridden getCurrentTracks; it starts empty, and tests swap in a new a0_2
     * before firing key 2 so the listener sees a different selection.
     */
    private a0_2 tracks = new a0_2(ImmutableList.of());
    private PlaybackPlayer player;
    private r0.h_2 listener;
    private r0.d_2 collector;
    /**
     * Gives each open() call its own cache file (item0, item1, ...), so a missing-file item never
     * shares a path with an earlier written one.
     */
    private int files;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The player decodes nothing and so selects no track; the tests choose the selected tracks.
        player = new PlaybackPlayer(context, new player.RenderersFactoryBase(context)) {
            @Override
            public a0_2 getCurrentTracks() {
                return tracks;
            }
        };
        listener = new r0.h_2(context);
        collector = new r0.d_2(player);
        // Every test starts on a connected Wi-Fi network so the first reported network type is
        // known.
        network(TYPE_WIFI, 0);
    }

    /**
     * A negative type installs a null NetworkInfo, meaning no active network; any other type
     * installs a connected network, e.g. network(TYPE_MOBILE, NETWORK_TYPE_LTE).
     */
    private void network(int type, int subtype) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(type < 0
                ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    /** Prepares a local item on the player (null text: a missing file). */
    private void open(String text) throws IOException {
        File file = new File(context.getCacheDir(), "item" + files++);
        // For null text nothing is written, so the URI names a file that does not exist.
        if (text != null) Files.writeString(file.toPath(), text);
        MediaItem.LocalConfiguration local = new MediaItem.LocalConfiguration(Uri.fromFile(file), null, null, null, null, 0);
        // Replaces the whole playlist with this single item at index 0, position 0, then prepares
        // it.
        player.setMediaSources(List.of(new Source(new MediaItem("", null, local, null, null, null),
                new HttpDataSourceFactory(context, new HttpRequestSettings(2)))), 0, 0, true);
        player.prepare();
    }

    private static void idle(long ms) {
        // Advances the main looper clock by ms and runs whatever falls due; idle(0) runs only
        // tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static a_2 at(T_2 timeline, String uid, long window) {
        // A null uid builds the a_2 with no G0.D at all, which the state test uses for a position
        // outside any period.
        return new a_2(timeline, uid == null ? null : new G0.D(uid, window));
    }

    /** Periods of 1 s, 2 s, ... */
    private static T_2 timeline(String... uids) {
        // copyOf trims or zero-pads the two durations: timeline("a") gets {1_000_000},
        // timeline("a","b") gets {1_000_000, 2_000_000}, and a third uid would get 0.
        return new T_2(uids, Arrays.copyOf(new long[]{1_000_000, 2_000_000}, uids.length));
    }

    /** The player's events with these keys happened at time: ActionRouter.c reports them. */
    private void fire(a_2 time, int... keys) {
        SparseBooleanArray flags = new SparseBooleanArray();
        for (int key : keys) {
            flags.put(key, true);
            // Every key is stored in collector.J against the same time before routing, so the
            // listener reads that time for each flagged key.
            collector.J.put(key, time);
        }
        new ActionRouter(0, collector, player).c(listener, new j0.o_2(flags));
    }

    /** A load of a track's format at time: ActionRouter.a keeps it pending. */
    private void load(a_2 time, int trackType, q_2 format, int reason) {
        new ActionRouter(0, time, new D0.g_2(trackType, format, reason)).a(listener);
    }

    private <T> List<Object> reported(Class<T> type, Function<T, Object> value) {
        // Keeps the listener's order and only the events of the requested class, mapping each with
        // value.
        return listener.reported.stream().filter(type::isInstance).map(e -> value.apply(type.cast(e))).collect(Collectors.toList());
    }

    private List<Object> trackChanges() {
        // Formats a change as "type off" when the track state is 0, otherwise "type reason mime",
        // e.g. "0 2 audio/mp4a-latm".
        return reported(TrackChangeEvent.class, e -> e.getTrackType() + " " + (e.getTrackState() == 0 ? "off"
                : e.getTrackChangeReason() + " " + e.getSampleMimeType()));
    }

    private void error(int code, int sub, PlaybackError error) {
        // The error is set on the listener and then key 1 is fired; only the last
        // PlaybackErrorEvent is checked, so the earlier events in the list do not matter.
        listener.o = error;
        fire(at(timeline("a"), "a", 0), 1);
        List<Object> codes = reported(PlaybackErrorEvent.class, e -> e.getErrorCode() + "/" + e.getSubErrorCode());
        // The cause is the assertion message, so a failing row shows which cause produced the
        // wrong code pair.
        assertEquals(error.getCause() + "", code + "/" + sub, codes.get(codes.size() - 1));
    }

    private void error(int code, int sub, int type, Throwable cause) {
        error(code, sub, new PlaybackError("failed", cause, type));
    }

    private static IOException drm(Throwable cause) {
        // The cast needs v0.c_2 to be an IOException; the cause is attached through initCause.
        return (IOException) new v0.c_2().initCause(cause);
    }

    private static RendererException renderer(int type, int support, Throwable cause) {
        // Every renderer error here uses 4003; only the type, the support value and the cause vary
        // between rows.
        return new RendererException("renderer", cause, 4003, type, support);
    }

    @Test
    public void errorCodesOfAPendingPlayerError() throws Exception {
        error(20, 0, 1001, null);
        // Firing key 1 again while listener.o still holds the same error must not add a second
        // event.
        fire(at(timeline("a"), "a", 0), 1);
        assertEquals("each error is reported once", 1, reported(PlaybackErrorEvent.class, e -> e).size());
        error(5, 404, 2004, new o0.u_2(404, "gone"));
        // The same o0.t_2 cause is expected to give 10 with listener.w at 4, and w is restored to
        // 0 before the next row.
        listener.w = 4;
        error(10, 0, 2000, new o0.t_2());
        listener.w = 0;
        error(11, 0, 2000, new j0.G_2());
        // With no active network an o0.s_2 of kind 1 is expected to give 3; the same kind with
        // Wi-Fi connected gives 4, as in the row that uses an IOException cause.
        network(-1, 0);
        error(3, 0, 2001, new o0.s_2("offline", null, 1));
        network(TYPE_WIFI, 0);
        error(6, 0, 2001, new o0.s_2("dns", new UnknownHostException(), 2));
        error(7, 0, 2002, new o0.s_2("slow", new SocketTimeoutException(), 2));
        error(4, 0, 2001, new o0.s_2("open", new IOException(), 1));
        error(8, 0, 2001, new o0.A_2());
        error(21, 0, 1002, new IOException());
        // Each row pairs a MediaDrm error code, expected back as the sub code, with the expected
        // code; every row is checked once through a DRM-wrapped MediaDrmStateException and once
        // through a MediaCodec.CryptoException.
        int[][] drmTable = {{ErrorCodes.ERROR_PROVISIONING_CONFIG, 24}, {ErrorCodes.ERROR_INIT_DATA, 28},
                {ErrorCodes.ERROR_LICENSE_PARSE, 25}, {ErrorCodes.ERROR_INSUFFICIENT_SECURITY, 26}, {ErrorCodes.ERROR_LOST_STATE, 27}};
        for (int[] row : drmTable) {
            error(row[1], row[0], 6000, drm(new MediaDrm.MediaDrmStateException(row[0], "drm")));
            error(row[1], row[0], 6000, new MediaCodec.CryptoException(row[0], "crypto"));
        }
        error(27, 0, 6000, drm(new MediaDrmResetException("reset")));
        error(24, 0, 6000, drm(new NotProvisionedException("provision")));
        error(29, 0, 6000, drm(new DeniedByServerException("denied")));
        error(23, 0, 6000, drm(new v0.j()));
        error(28, 0, 6000, drm(new v0.a_2()));
        error(30, 0, 6000, drm(new IllegalStateException()));
        // An EACCES ErrnoException under the FileNotFoundException is expected to give 32 with
        // type 2000, while a plain FileNotFoundException gives 31 with type 2005.
        FileNotFoundException denied = new FileNotFoundException("denied");
        denied.initCause(new ErrnoException("open", OsConstants.EACCES));
        error(32, 0, 2000, (IOException) new o0.p_2().initCause(denied));
        error(31, 0, 2005, (IOException) new o0.p_2().initCause(new FileNotFoundException()));
        error(9, 0, 2000, new IOException());
        // Renderer type 1 with support values 1, 3 and 2 gives 35, 15 and 23, and type 0 with
        // support 1 gives 22, so both fields take part in the choice.
        error(35, 0, renderer(1, 1, new IllegalStateException()));
        error(15, 0, renderer(1, 3, new IllegalStateException()));
        error(23, 0, renderer(1, 2, new IllegalStateException()));
        error(22, 0, renderer(0, 1, new IllegalStateException()));
        MediaCodec.CodecException codec = codecException(-38);
        // The CodecException's code -38 must come through as the sub code whether it is wrapped in
        // z0.m_2 inside a renderer error or in z0.k_2 directly.
        error(13, -38, renderer(1, 4, new z0.m_2("init", codec)));
        error(14, -38, 4003, new z0.k_2(codec));
        error(14, 0, 4001, new OutOfMemoryError());
        // The code passed to s0.p_2 or s0.q_2 becomes the sub code: 3 and 7 here.
        error(17, 3, 5001, new s0.p_2(3));
        error(18, 7, 5002, new s0.q_2(7));
    }

    private static MediaCodec.CodecException codecException(int code) throws Exception {
        // getDeclaredConstructor together with setAccessible reaches a constructor that the test
        // cannot call directly.
        var constructor = MediaCodec.CodecException.class.getDeclaredConstructor(int.class, int.class, String.class);
        constructor.setAccessible(true);
        return constructor.newInstance(code, 0, "codec");
    }

    @Test
    public void playbackStateAndNetworkTypeAreReportedOnChange() throws Exception {
        // A position with no period is used for every fire in this test, so only the player and
        // network state change between fires.
        a_2 time = at(timeline("a"), null, 0);
        fire(time, 1);
        open(PLAYLIST);
        network(TYPE_MOBILE, NETWORK_TYPE_LTE);
        fire(time, 1);
        listener.v = true;
        network(-1, 0);
        fire(time, 1);
        idle(0);
        network(TYPE_ETHERNET, 0);
        fire(time, 1);
        player.setPlayWhenReady(1, true);
        network(TYPE_MOBILE, NETWORK_TYPE_NR);
        fire(time, 1);
        open(PLAYLIST);
        network(TYPE_MOBILE, NETWORK_TYPE_EDGE);
        fire(time, 1);
        player.setPlayWhenReady(1, false);
        network(TYPE_MOBILE, NETWORK_TYPE_UMTS);
        fire(time, 1);
        idle(0);
        player.setPlayWhenReady(1, true);
        idle(1000);
        network(TYPE_BLUETOOTH, 0);
        fire(time, 1);
        open(null);
        idle(0);
        fire(time, 1);
        fire(time, 10);
        fire(time, 1);
        player.stop();
        fire(time, 1);
        // Both lists hold values only when they change. Eight network types are set in a row
        // (Wi-Fi, LTE, none, Ethernet, NR, EDGE, UMTS, Bluetooth), so eight network events are
        // expected out of more fires.
        assertEquals(Arrays.asList(2, 5, 4, 3, 6, 7, 11, 12, 13, 12), reported(PlaybackStateEvent.class, PlaybackStateEvent::getState));
        assertEquals(Arrays.asList(2, 6, 9, 3, 8, 4, 5, 1), reported(NetworkEvent.class, NetworkEvent::getNetworkType));
    }

    @Test
    public void trackChangesCarryTheirReasons() {
        T_2 timeline = timeline("a", "b");
        a_2 time = at(timeline, "a", 0);
        q_2 aac = new q_2("audio/mp4a-latm", -1, null);
        load(time, 1, aac, 0);
        load(time, 3, new q_2("text/vtt", -1, null), 2);
        // This load is for period b, not the one being fired; the assertion below expects it to
        // stay pending in listener.p.
        load(at(timeline, "b", 1), 0, new q_2("video/avc", 1080, null), 1);
        fire(time, 1);
        assertNotNull("another session's format waits for its session", listener.p);
        // Loading the same aac format again, with another reason, adds no second audio entry to
        // the expected list.
        load(time, 1, aac, 3);
        fire(time, 1);
        assertNull(listener.q);
        load(time, 1, new q_2("audio/opus", -1, null), 0);
        load(time, 2, new q_2("video/avc", 720, null), 3);
        fire(time, 1);
        // Only this group's single flag is true, so aac is the only selected track when key 2
        // makes the listener read getCurrentTracks.
        tracks = new a0_2(ImmutableList.of(new Z_2(new TrackGroup(1, aac), new boolean[]{true})));
        fire(time, 2);
        tracks = new a0_2(ImmutableList.of());
        fire(time, 2);
        // The expected list ends with "1 off" and "2 off" for the selections changed by the key-2
        // fires.
        assertEquals(Arrays.asList("0 2 audio/mp4a-latm", "2 3 text/vtt", "1 4 video/avc", "0 1 audio/opus", "1 off", "2 off"),
                trackChanges());
    }

    @Test
    public void pendingVideoFormatWaitsForItsHeight() {
        a_2 time = at(timeline("a"), "a", 0);
        // A load whose position has no period (null uid) must leave every pending slot empty, and
        // so must the trackType 4 id3 load.
        load(at(time.b, null, 0), 2, new q_2("video/avc", 720, null), 1);
        load(time, 4, new q_2("application/id3", -1, null), 1);
        assertTrue(listener.p == null && listener.q == null && listener.r == null);
        // A video format with height -1 is kept pending in listener.p and reported nothing on the
        // following fire.
        load(time, 2, new q_2("video/avc", -1, null), 1);
        fire(time, 1);
        assertNotNull(listener.p);
        assertEquals(List.of(), trackChanges());
        // The hevc load of height 1080 replaces the pending one: p is cleared and exactly one
        // change, "1 2 video/hevc", is reported.
        load(time, 0, new q_2("video/hevc", 1080, null), 0);
        fire(time, 1);
        assertNull(listener.p);
        assertEquals(List.of("1 2 video/hevc"), trackChanges());

        List<Object> told = new ArrayList<>();
        D0.g_2 data = new D0.g_2(2, null, 0);
        // accept passes the window, the period and the loaded data to the G0.L_2 in that order,
        // which the list check below confirms.
        new ActionRouter(0, new G0.K_2(3, time.d), data).accept((G0.L_2) (window, period, loaded) -> told.addAll(List.of(window, period, loaded)));
        assertEquals(List.of(3, time.d, data), told);
    }

    @Test
    public void sessionsFollowTimelineChangesAndEndOnRelease() {
        T_2 first = timeline("a", "b");
        T_2 second = timeline("b", "c");
        r0.f sessions = listener.c;
        fire(at(first, "a", 0), 1);
        // The session key for period a of the first timeline is kept to compare after the timeline
        // changes.
        String a = sessions.f;
        load(at(first, "b", 1), 1, new q_2("audio/opus", -1, null), 0);
        fire(at(second, "b", 1), 0);
        // After firing key 0 on the second timeline, only the current session remains, and it is
        // not a's, since a is missing from the second timeline.
        assertEquals(Set.of(sessions.f), sessions.c.keySet());
        assertNotEquals(a, sessions.f);
        fire(at(second, "c", 2), 11);
        assertEquals(1, sessions.c.size());
        // The selected format (flag true) carries scheme data for Widevine, PlayReady and a random
        // UUID; the unselected 720 format carries Widevine only.
        SchemeData widevine = new SchemeData(C.WIDEVINE_UUID);
        j0.m_2 mixed = new j0.m_2(new SchemeData(UUID.randomUUID()), new SchemeData(C.PLAYREADY_UUID), widevine);
        tracks = new a0_2(ImmutableList.of(new Z_2(new TrackGroup(2, new q_2("video/avc", 720, new j0.m_2(widevine)),
                new q_2("video/avc", 1080, mixed)), new boolean[]{false, true})));
        fire(at(second, "c", 2), 2, 1011);
        fire(at(second, "c", 2), 1011, 1028);
        // After the 1011 and 1028 fires, no session is left and there is no current session.
        assertTrue(sessions.c.isEmpty());
        assertNull(sessions.f);
        // Durations come from the timelines: period a of the first timeline is 1_000_000, reported
        // as 1000, and c, the second period of timeline("b","c"), is 2_000_000, reported as 2000.
        assertEquals(Arrays.asList("1000 0 0", "1000 0 0", "2000 2 2"), reported(PlaybackMetrics.class,
                m -> m.getMediaDurationMillis() + " " + m.getDrmType() + " " + m.getAudioUnderrunCount()));
    }

    @Test
    public void itemOrderings() {
        RecyclerView view = new RecyclerView(context);
        ViewHolderEntry none = new ViewHolderEntry(null, true, 9, 0), loose = new ViewHolderEntry(view, false, 9, 1),
                light = new ViewHolderEntry(view, true, 1, 2), late = new ViewHolderEntry(view, true, 5, 7),
                early = new ViewHolderEntry(view, true, 5, 3);
        // Kind 1 puts entries with a view and a true flag first. Among them, a higher third value
        // comes first (5 before 1), and equal values go by the fourth value ascending (3 before
        // 7). The false-flag entry follows, and the null-view entry is last.
        assertEquals(List.of(early, late, light, loose, none), sorted(1, none, loose, light, late, early));
        // Long.MIN_VALUE must sort first, so kind 2 orders longs by value without the overflow a
        // subtraction would cause.
        assertEquals(List.of(Long.MIN_VALUE, -2L, 5L), sorted(2, 5L, Long.MIN_VALUE, -2L));
        // Kind 3 is expected to put "B" before "a", as String.compareTo does (uppercase sorts
        // before lowercase).
        assertEquals(List.of("B", "a", "b"), sorted(3, "b", "B", "a"));
        SortableItem two = new SortableItem(2), one = new SortableItem(1), otherTwo = new SortableItem(2);
        // two and otherTwo share key 2 and keep their input order, because Arrays.sort on objects
        // is stable.
        assertEquals(List.of(one, two, otherTwo), sorted(4, two, one, otherTwo));
    }

    private static List<Object> sorted(int kind, Object... items) {
        Arrays.sort(items, new ItemComparator(kind));
        return List.of(items);
    }

    @Test
    public void dispatchHelperChoices() {
        // Kind 27 is expected to return 403 for a plain RequestInfo, and kind 0 to return -1.
        assertEquals(403, new DispatchHelper(27).getStatusCode(new network.RequestInfo()));
        assertEquals(-1, new DispatchHelper(0).getStatusCode(new network.RequestInfo()));
        assertTrue(new DispatchHelper(24).createExtractors()[0] instanceof PrimaryExtractor);
        assertTrue(new DispatchHelper(25).createExtractors()[0] instanceof SecondaryExtractor);
        assertTrue(new DispatchHelper(0).createExtractors()[0] instanceof DefaultExtractor);
        // Kinds 21 and 22 must throw ClassNotFoundException from getExtractorConstructor.
        assertThrows(ClassNotFoundException.class, () -> new DispatchHelper(21).getExtractorConstructor());
        assertThrows(ClassNotFoundException.class, () -> new DispatchHelper(22).getExtractorConstructor());
        // Kind 10 yields the argument's simple class name; kinds 15 and 16 yield a pair's first
        // and second value.
        assertEquals("SecondaryExtractor", new DispatchHelper(10).apply(new SecondaryExtractor()));
        pairs.Pair pair = new pairs.Pair("first", 2);
        assertEquals("first", new DispatchHelper(15).apply(pair));
        assertEquals(2, new DispatchHelper(16).apply(pair));
    }

    @Test
    public void surfaceReattachQueueTrackerAndAudioTrackRelease() throws Exception {
        open(PLAYLIST);
        idle(0);
        VideoPlayerController controller = new VideoPlayerController(context, () -> null);
        controller.exoPlayer = player;
        controller.surface = new Surface(new SurfaceTexture(0));
        // The size update is run on the test thread; the timing below shows it schedules a
        // deferred surface step.
        new VideoSizeUpdate(controller, 640, 360).run();
        // At 15 ms the player still reports state 3 with no video surface; one more millisecond
        // brings state 1 with the controller's surface attached and no pending dispose task.
        idle(15);
        assertTrue(player.getPlaybackState() == 3 && player.videoSurface == null);
        idle(1);
        assertEquals(1, player.getPlaybackState());
        assertSame(controller.surface, player.videoSurface);
        assertNull(controller.pendingDisposeTask);
        controller.surface.release();

        PlaybackStatsCollector stats = new PlaybackStatsCollector(player);
        // current and reading use the uid of the player's first period, while other uses "x",
        // which is not in that timeline.
        Object uid = player.getCurrentTimeline().getPeriod(0, new TimelinePeriod()).uid;
        MediaPeriodKey other = new MediaPeriodKey("x", 0), current = new MediaPeriodKey(uid, 1), reading = new MediaPeriodKey(uid, 2);
        new TaskRunnable(new PlayerEventRelay(stats), ImmutableList.builder().add(other).add(current), reading, 10).run();
        PeriodQueueTracker tracker = stats.queueTracker;
        // The builder's contents become the queue, the first entry the playing period and the last
        // the current one; only keys whose uid is in the player's timeline (current, reading) get
        // timeline entries.
        assertEquals(List.of(other, current), tracker.queue);
        assertSame(other, tracker.playingPeriod);
        assertSame(reading, tracker.readingPeriod);
        assertSame(current, tracker.currentPeriod);
        assertEquals(Set.of(current, reading), tracker.timelines.keySet());
        // An empty builder and a null reading key empty the queue but keep the playing and current
        // periods.
        new TaskRunnable(new PlayerEventRelay(stats), ImmutableList.builder(), null, 10).run();
        assertTrue(tracker.queue.isEmpty());
        assertSame(other, tracker.playingPeriod);
        assertSame(current, tracker.currentPeriod);

        // Two pending releases and a fresh executor are preset so the test can watch the counter
        // fall to 1 and then to 0.
        AudioTrackReleaser.pendingReleases = 2;
        ExecutorService pool = AudioTrackReleaser.releaseExecutor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        ConditionVariable released = new ConditionVariable();
        AudioTrack track = new AudioTrack.Builder().build();
        new TaskRunnable(track, handler, released, 11).run();
        // The track is released at once, while the executor stays running because one release is
        // still counted.
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
        assertEquals(1, AudioTrackReleaser.pendingReleases);
        assertFalse(pool.isShutdown());
        idle(0);
        // idle(0) runs the work posted to the main handler, which opens released; block waits at
        // most 1 ms.
        assertTrue(released.block(1));
        new TaskRunnable(new AudioTrack.Builder().build(), handler, new ConditionVariable(), 11).run();
        // The second release brings the count to 0, and the executor is then shut down and the
        // static field cleared.
        assertEquals(0, AudioTrackReleaser.pendingReleases);
        assertTrue(pool.isShutdown());
        assertNull(AudioTrackReleaser.releaseExecutor);
    }
}
