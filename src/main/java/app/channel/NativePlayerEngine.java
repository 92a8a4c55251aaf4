package app.channel;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.exoplayer.ExoPlayer;

import b4.b0_2;

import com.google.android.gms.internal.ads.y1_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Holds one shared player and the stream it plays as static state. appContext must be set before
 * getPlayer or a reload, otherwise IllegalStateException is thrown.
 */
public abstract class NativePlayerEngine {

    public static final Handler mainHandler;
    public static final PlayerListener listener;

    public static android.content.Context appContext;
    public static WeakReference activityRef;
    public static WeakReference playerViewRef;
    public static q0.y_2 player;
    public static String lastErrorMessage;
    public static RetryRunnable pendingRetry;
    public static int retryCount;
    public static boolean retrying;
    public static boolean useSoftwareDecoder;
    public static boolean playWhenReady;
    public static float playbackSpeed;
    public static Map currentHeaders;
    public static String currentUrl;

    static {
        mainHandler = new Handler(Looper.getMainLooper());
        currentUrl = "";
        currentHeaders = MapsKt.emptyMap();
        playbackSpeed = 1.0f;
        playWhenReady = true;
        // Devices flagged by PlayerFactory start in software decoder mode. PlayerListener may
        // switch to it later, and nothing here switches back.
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
        ExoPlayer playerInstance = NativePlayerEngine.getPlayer();
        String previousUrl = NativePlayerEngine.currentUrl;
        Map previousHeaders = NativePlayerEngine.currentHeaders;
        RetryRunnable retryRunnable = NativePlayerEngine.pendingRetry;
        // A queued retry is cancelled so it cannot restart the previous stream after this call.
        if (retryRunnable != null) {
            NativePlayerEngine.mainHandler.removeCallbacks(retryRunnable);
        }
        NativePlayerEngine.pendingRetry = null;
        retrying = false;
        // Only callers passing resetRetry get a fresh budget; the software decoder restart passes
        // false.
        if (resetRetry) {
            NativePlayerEngine.retryCount = 0;
        }
        lastErrorMessage = null;
        NativePlayerEngine.playWhenReady = playWhenReady;
        // Speeds below 0.25 are raised to it, so 0.1 becomes 0.25. There is no upper bound.
        float clampedSpeed = speed < 0.25f ? 0.25f : speed;
        NativePlayerEngine.playbackSpeed = clampedSpeed;
        q0.y_2 impl = (q0.y_2) playerInstance;
        impl.w0();
        impl.t0(1, playWhenReady);
        R2.a_2 basePlayer = (R2.a_2) playerInstance;
        impl.k0(new j0.I_2(NativePlayerEngine.playbackSpeed, impl.T().b));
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
                if (!Intrinsics.areEqual(newHeaders.get(key2), value2)) {
                    reload = true;
                    break;
                }
            }
        }
        if (!reload && basePlayer.j() == null) {
            reload = true;
        }
        // These are stored before loading, so a later restart or retry uses the new URL and
        // cleaned headers even if the loading below throws.
        NativePlayerEngine.currentUrl = trimmedUrl;
        NativePlayerEngine.currentHeaders = newHeaders;
        // For the same stream, only seek to the requested position instead of rebuilding the
        // source.
        if (!reload) {
            basePlayer.t(millis, 5);
            if (impl.U() == 1) {
                impl.d0();
            }
            return true;
        }
        // Any exception while clearing is swallowed so the new source is still set.
        try {
            impl.w0();
            impl.r0(null);
            b0_2 emptyCues = b0_2.J;
            long positionUs = impl.W0.s;
            impl.M0 = new l0.c_2(emptyCues);
            basePlayer.h();
        } catch (Throwable th) {
            // Clearing the previous item is best effort
        }
        y1_2 okHttp = new y1_2(2);
        okHttp.H = true;
        okHttp.F = 6000;
        okHttp.G = 15000;
        if (!newHeaders.isEmpty()) {
            okHttp.c(newHeaders);
        }
        Context context = NativePlayerEngine.appContext;
        if (context == null) {
            throw new IllegalStateException("NativePlayerEngine is not attached");
        }
        h2.b_2 factory = new h2.b_2(context, okHttp);
        G0.r_2 mediaSourceFactory = new G0.r_2(factory);
        O0.t_2 httpDataSource = new O0.t_2();
        new j0.b0_2();
        List emptyList = Collections.EMPTY_LIST;
        b0_2 emptyItems = b0_2.J;
        j0.u_2 configBuilder = new j0.u_2();
        j0.x_2 metadata = j0.x_2.a;
        Uri uri = Uri.parse(trimmedUrl);
        String mime = null;
        // Only URLs matched by Z against .m3u8 get an explicit HLS MIME type; others pass null.
        if (StringsKt.contains(trimmedUrl, ".m3u8", true)) {
            mime = "application/x-mpegURL";
        }
        j0.w_2 localConfig = uri != null ? new j0.w_2(uri, mime, null, emptyList, emptyItems, -9223372036854775807L) : null;
        j0.z_2 mediaItem = new j0.z_2("", new j0.t_2(httpDataSource), localConfig,
                new j0.v_2(configBuilder), j0.C_2.B, metadata);
        G0.a_2 mediaSource = mediaSourceFactory.d(mediaItem);
        impl.w0();
        List sources = Collections.singletonList(mediaSource);
        impl.w0();
        impl.i0(sources, 0, millis, false);
        impl.d0();
        return true;
    }

    public static void detachPlayerView(y1.D playerView) {
        WeakReference weakReference = NativePlayerEngine.playerViewRef;
        // The stored view is cleared only when it is this one, so detaching an old view keeps a
        // newer one registered.
        if ((weakReference != null ? (y1.D) weakReference.get() : null) == playerView) {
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

    public static ExoPlayer getPlayer() {
        q0.y_2 impl = NativePlayerEngine.player;
        if (impl != null) {
            return impl;
        }
        Context context = NativePlayerEngine.appContext;
        if (context == null) {
            throw new IllegalStateException("NativePlayerEngine is not attached");
        }
        // Created lazily. A player rebuilt after a release is bound to the stored view below.
        q0.y_2 impl2 = PlayerFactory.createPlayer(context, NativePlayerEngine.useSoftwareDecoder, null);
        impl2.l0(0);
        impl2.w0();
        if (!impl2.Q0) {
            impl2.d0.c(true);
        }
        impl2.B(NativePlayerEngine.listener);
        NativePlayerEngine.player = impl2;
        WeakReference weakReference = NativePlayerEngine.playerViewRef;
        if (weakReference != null) {
            y1.D playerView = (y1.D) weakReference.get();
            if (playerView != null) {
                playerView.setPlayer(impl2);
            }
        }
        return impl2;
    }

    public static void setPlaybackSpeed(float speed) {
        float speed1 = speed < 0.25f ? 0.25f : speed;
        // Stored even with no player, so the next restart or retry uses this speed.
        NativePlayerEngine.playbackSpeed = speed1;
        q0.y_2 impl = NativePlayerEngine.player;
        if (impl != null) {
            impl.k0(new j0.I_2(speed1, impl.T().b));
        }
    }
}
