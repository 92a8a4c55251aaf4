// Stand-in for media3's ExoPlayerImpl under its shortened name: the one player behind every name the code uses.
// It decodes and renders nothing. prepare opens the media item's URI through its data source settings and reads
// its start: an HLS playlist tells the duration (#EXTINF) and the video size (RESOLUTION). It then reports READY,
// or a source error to its listeners. Position moves with time and speed while playing, and the end is reported.
package q0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import androidx.media3.exoplayer.ExoPlayer;
import app.player.VideoDimensions;
import app.playback.PlayerEngine;
import audiosink.RenderersFactory;
import b4.b0_2;
import j0.I_2;
import j0.L_2;
import j0.T_2;
import j0.a0_2;
import j0.e0_2;
import j0.z_2;
import player.RenderersFactoryBase;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class y_2 extends R2.a_2 implements ExoPlayer, PlayerEngine {
    public static final long TIME_UNSET = -9223372036854775807L;
    private static final Pattern EXTINF = Pattern.compile("#EXTINF:\\s*([0-9.]+)");
    private static final Pattern RESOLUTION = Pattern.compile("RESOLUTION=(\\d+)x(\\d+)");

    /** Turns the player off when headphones are unplugged, while enabled. */
    public final class NoisyReceiver extends BroadcastReceiver {
        private boolean registered;

        public void c(boolean enabled) {
            if (enabled == registered) return;
            registered = enabled;
            if (enabled) context.registerReceiver(this, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
            else context.unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            t0(3, false);
        }
    }

    public int G0_3;
    public boolean Q0;
    public final NoisyReceiver d0 = new NoisyReceiver();
    public l0.c_2 M0 = new l0.c_2(b0_2.J);
    public e0_2 R0 = new VideoDimensions(0, 0, 1.0f);
    public float K0 = 1.0f;
    public final PlaybackInfo W0 = new PlaybackInfo();
    public final RenderersFactoryBase renderersFactory;
    public final RenderersFactory audioSink;
    public final Context context;
    public final Looper looper = Looper.getMainLooper();
    public Surface videoSurface;

    private final Handler handler = new Handler(looper);
    private final List<L_2> listeners = new CopyOnWriteArrayList<>();
    private final Runnable endCheck = this::checkEnded;
    private G0.a_2 source;
    private int state = 1;
    private boolean playWhenReady;
    private int repeatMode;
    private I_2 parameters = new I_2(1.0f, 1.0f);
    private long durationMs = TIME_UNSET;
    private long clockBaseMs;
    private boolean firstFrameRendered;

    public y_2(Context context, RenderersFactoryBase renderersFactory) {
        this.context = context.getApplicationContext();
        this.renderersFactory = renderersFactory;
        this.audioSink = renderersFactory.createRenderers(this.context);
    }

    /** Checks that the player is used from its own thread. */
    public void w0() {
        if (Looper.myLooper() != looper) throw new IllegalStateException("Player is accessed on the wrong thread");
    }

    public void B(L_2 listener) {
        listeners.add(listener);
    }

    public void f0(L_2 listener) {
        listeners.remove(listener);
    }

    public void l0(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    /** A message for the renderers; this stand-in has none to deliver it to. */
    public void h0(int trackType, int messageType, Object payload) {
    }

    public void t0(int reason, boolean playWhenReady) {
        boolean wasPlaying = r();
        settleClock();
        this.playWhenReady = playWhenReady;
        afterChange(wasPlaying);
    }

    public boolean S() {
        return playWhenReady;
    }

    /** Nothing suppresses playback here: there is no audio focus to lose. */
    public int V() {
        return 0;
    }

    public void k0(I_2 parameters) {
        settleClock();
        this.parameters = parameters;
        afterChange(r());
    }

    public I_2 T() {
        return parameters;
    }

    public void q0(float volume) {
        K0 = Math.max(0.0f, Math.min(1.0f, volume));
    }

    public void o0(Surface surface) {
        videoSurface = surface;
    }

    public void i0(List<G0.a_2> sources, int startIndex, long startPositionMs, boolean resetPosition) {
        source = sources.get(startIndex);
        durationMs = TIME_UNSET;
        R0 = new VideoDimensions(0, 0, 1.0f);
        W0.s = Math.max(0L, startPositionMs) * 1000L;
        clockBaseMs = SystemClock.elapsedRealtime();
        if (state != 1) {
            setState(1);
            d0();
        }
    }

    @Override
    public z_2 j() {
        return source != null ? source.mediaItem : null;
    }

    /** Prepares the current item: it is opened once the looper runs, as a real load finishes later. */
    public void d0() {
        if (state != 1 || source == null || Q0) return;
        W0.f = null;
        setState(2);
        final G0.a_2 loading = source;
        handler.post(() -> load(loading));
    }

    private void load(G0.a_2 loading) {
        if (loading != source || state != 2) return;
        String head;
        try (InputStream input = loading.factory.open(Uri.parse(loading.mediaItem.localConfiguration.uri.toString()))) {
            byte[] buffer = new byte[256 * 1024];
            int length = 0;
            for (int read; length < buffer.length && (read = input.read(buffer, length, buffer.length - length)) > 0; ) {
                length += read;
            }
            head = new String(buffer, 0, length, StandardCharsets.UTF_8);
        } catch (IOException e) {
            fail(e);
            return;
        }
        if (head.startsWith("#EXTM3U")) {
            double seconds = 0;
            for (Matcher m = EXTINF.matcher(head); m.find(); ) seconds += Double.parseDouble(m.group(1));
            if (seconds > 0 && head.contains("#EXT-X-ENDLIST")) durationMs = Math.round(seconds * 1000);
            Matcher size = RESOLUTION.matcher(head);
            if (size.find()) {
                R0 = new VideoDimensions(Integer.parseInt(size.group(1)), Integer.parseInt(size.group(2)), 1.0f);
                for (L_2 listener : listeners) listener.onVideoSizeChanged((VideoDimensions) R0);
            }
        }
        boolean wasPlaying = r();
        settleClock();
        setState(3);
        if (!firstFrameRendered) {
            firstFrameRendered = true;
            for (L_2 listener : listeners) listener.onFirstFrameRendered();
        }
        afterChange(wasPlaying);
    }

    private void fail(IOException cause) {
        int code = cause instanceof FileNotFoundException ? 2005
                : cause instanceof http.HttpDataSourceFactory.BadStatusException ? 2004
                : cause instanceof ConnectException || cause instanceof UnknownHostException ? 2001
                : cause instanceof InterruptedIOException ? 2002 : 2000;
        i_2 error = new i_2("Source error", cause, code, 0, 4);
        boolean wasPlaying = r();
        settleClock();
        W0.f = error;
        setState(1);
        afterChange(wasPlaying);
        for (L_2 listener : listeners) listener.u(error);
    }

    @Override
    public void t(long positionMs, int seekCommand) {
        boolean wasPlaying = r();
        long target = Math.max(0L, positionMs);
        if (durationMs != TIME_UNSET) target = Math.min(target, durationMs);
        W0.s = target * 1000L;
        clockBaseMs = SystemClock.elapsedRealtime();
        if (state == 4) setState(3);
        afterChange(wasPlaying);
    }

    /** Stops: the item stays, the player goes idle. */
    public void r0(Object error) {
        boolean wasPlaying = r();
        settleClock();
        W0.f = null;
        setState(1);
        afterChange(wasPlaying);
    }

    public void D() {
        r0(null);
    }

    @Override
    public void h() {
        r0(null);
        source = null;
        durationMs = TIME_UNSET;
        W0.s = 0L;
    }

    public void e0() {
        if (Q0) return;
        D();
        Q0 = true;
        d0.c(false);
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
    }

    public int U() {
        return state;
    }

    /** The tracks playing now: this stand-in decodes nothing and so selects no track. */
    public a0_2 P() {
        return new a0_2(b0_2.J);
    }

    /** The current item as a timeline of one period (the item's source), or the empty timeline. */
    @Override
    public T_2 getCurrentTimeline() {
        if (source == null) return T_2.EMPTY;
        return new T_2(new Object[]{source}, new long[]{durationMs == TIME_UNSET ? TIME_UNSET : durationMs * 1000L});
    }

    public boolean r() {
        return playWhenReady && state == 3;
    }

    public long M() {
        long position = W0.s / 1000L;
        if (r()) position += (long) ((SystemClock.elapsedRealtime() - clockBaseMs) * parameters.a);
        return durationMs != TIME_UNSET ? Math.min(position, durationMs) : position;
    }

    public long R() {
        return durationMs;
    }

    /** Everything read so far counts as buffered: the whole item once it is ready. */
    public long F() {
        return (state == 3 || state == 4) && durationMs != TIME_UNSET ? durationMs : M();
    }

    @Override
    public void stop() {
        D();
    }

    @Override
    public void setVideoSurface(Surface surface) {
        o0(surface);
    }

    @Override
    public long getCurrentPosition() {
        return M();
    }

    @Override
    public void removeListener(L_2 listener) {
        f0(listener);
    }

    @Override
    public void release() {
        e0();
    }

    private void settleClock() {
        W0.s = M() * 1000L;
        clockBaseMs = SystemClock.elapsedRealtime();
    }

    private void setState(int newState) {
        if (newState == state) return;
        state = newState;
        for (L_2 listener : listeners) listener.D(newState);
    }

    private void afterChange(boolean wasPlaying) {
        handler.removeCallbacks(endCheck);
        if (r() && durationMs != TIME_UNSET) {
            handler.postDelayed(endCheck, (long) Math.ceil((durationMs - M()) / parameters.a));
        }
        if (wasPlaying != r()) {
            for (L_2 listener : listeners) listener.O(r());
        }
    }

    private void checkEnded() {
        if (!r() || M() < durationMs) {
            afterChange(r());
            return;
        }
        settleClock();
        if (repeatMode != 0) {
            t(0L, 4);
            return;
        }
        setState(4);
        afterChange(true);
    }
}
