// Stand-in for media3's ExoPlayerImpl: the one player behind every name the code uses.
// It decodes and renders nothing. prepare opens the media item's URI through its data source settings and reads
// its start: an HLS playlist tells the duration (#EXTINF) and the video size (RESOLUTION). It then reports READY,
// or a source error to its listeners. Position moves with time and speed while playing, and the end is reported.
package player;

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

import app.playback.PlayerEngine;
import app.player.PlaybackListener;
import app.player.VideoDimensions;

import audiosink.AudioSink;

import com.google.common.collect.ImmutableList;

import common.C;
import common.CueGroup;
import common.MediaItem;
import common.PlaybackParameters;

import j0.T_2;
import j0.a0_2;

import media.Source;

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

public class PlaybackPlayer implements ExoPlayer, PlayerEngine {
    private static final Pattern EXTINF = Pattern.compile("#EXTINF:\\s*([0-9.]+)");
    private static final Pattern RESOLUTION = Pattern.compile("RESOLUTION=(\\d+)x(\\d+)");

    /** Turns the player off when headphones are unplugged, while enabled. */
    public final class AudioBecomingNoisyReceiver extends BroadcastReceiver {
        private boolean registered;

        public void setEnabled(boolean enabled) {
            if (enabled == registered) return;
            registered = enabled;
            if (enabled) context.registerReceiver(this, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
            else context.unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            setPlayWhenReady(3, false);
        }
    }

    public int videoScalingMode;
    public int changeFrameRateStrategy;
    public boolean released;
    public final AudioBecomingNoisyReceiver audioBecomingNoisyReceiver = new AudioBecomingNoisyReceiver();
    public CueGroup currentCueGroup = new CueGroup(ImmutableList.of());
    public VideoDimensions videoSize = new VideoDimensions(0, 0, 1.0f);
    public float volume = 1.0f;
    public final PlaybackInfo playbackInfo = new PlaybackInfo();
    public final RenderersFactoryBase renderersFactory;
    public final AudioSink audioSink;
    public final Context context;
    /**
     * This is always the main looper here, whereas ExoPlayer.Builder defaults to the creating
     * thread's looper and falls back to the main one.
     */
    public final Looper looper = Looper.getMainLooper();
    public Surface videoSurface;

    private final Handler handler = new Handler(looper);
    private final List<PlaybackListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable endCheck = this::checkEnded;
    private Source source;
    private int state = 1;
    private boolean playWhenReady;
    private int repeatMode;
    private PlaybackParameters parameters = new PlaybackParameters(1.0f, 1.0f);
    private long durationMs = C.TIME_UNSET;
    private long clockBaseMs;
    private boolean firstFrameRendered;

    public PlaybackPlayer(PlayerBuilder builder) {
        this(builder.context, (RenderersFactoryBase) builder.renderersFactorySupplier.get());
    }

    public PlaybackPlayer(Context context, RenderersFactoryBase renderersFactory) {
        this.context = context.getApplicationContext();
        this.renderersFactory = renderersFactory;
        this.audioSink = renderersFactory.buildAudioSink(this.context);
    }

    /** Checks that the player is used from its own thread. */
    public void verifyThread() {
        if (Looper.myLooper() != looper) throw new IllegalStateException("Player is accessed on the wrong thread");
    }

    public void addListener(PlaybackListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(PlaybackListener listener) {
        listeners.remove(listener);
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    /** A message for the renderers; this stand-in has none to deliver it to. */
    public void sendMessage(int trackType, int messageType, Object payload) {
    }

    public void setPlayWhenReady(int reason, boolean playWhenReady) {
        boolean wasPlaying = isPlaying();
        settleClock();
        // ExoPlayer also sends onPlayWhenReadyChanged with the reason, but here the reason is
        // ignored.
        this.playWhenReady = playWhenReady;
        afterChange(wasPlaying);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** Nothing suppresses playback here: there is no audio focus to lose. */
    public int getPlaybackSuppressionReason() {
        return 0;
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        settleClock();
        // No parameters event is sent here, whereas ExoPlayer reports the change to its listeners.
        this.parameters = parameters;
        afterChange(isPlaying());
    }

    public PlaybackParameters getPlaybackParameters() {
        return parameters;
    }

    public void setVolume(float volume) {
        // The volume is clamped as in ExoPlayer, but no volume event follows here.
        this.volume = Math.max(0.0f, Math.min(1.0f, volume));
    }

    @Override
    public void setVideoSurface(Surface surface) {
        videoSurface = surface;
    }

    public void setMediaSources(List<Source> sources, int startIndex, long startPositionMs, boolean resetPosition) {
        // Only the start item is kept, whereas ExoPlayer keeps the whole list as a playlist and
        // moves on at each item's end.
        source = sources.get(startIndex);
        durationMs = C.TIME_UNSET;
        videoSize = new VideoDimensions(0, 0, 1.0f);
        // resetPosition is ignored here, whereas ExoPlayer, when it is true, starts at the item's
        // default position rather than at startPositionMs.
        playbackInfo.positionUs = Math.max(0L, startPositionMs) * 1000L;
        clockBaseMs = SystemClock.elapsedRealtime();
        // Listeners see IDLE and then BUFFERING here, whereas ExoPlayer goes straight to BUFFERING
        // without passing through IDLE.
        if (state != 1) {
            setState(1);
            prepare();
        }
    }

    public MediaItem getCurrentMediaItem() {
        return source != null ? source.mediaItem : null;
    }

    /** Prepares the current item: it is opened once the looper runs, as a real load finishes later. */
    public void prepare() {
        // With no item the player stays IDLE here, whereas ExoPlayer goes to ENDED on an empty
        // playlist.
        if (state != 1 || source == null || released) return;
        playbackInfo.playbackError = null;
        setState(2);
        final Source loading = source;
        handler.post(() -> load(loading));
    }

    private void load(Source loading) {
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
                videoSize = new VideoDimensions(Integer.parseInt(size.group(1)), Integer.parseInt(size.group(2)), 1.0f);
                for (PlaybackListener listener : listeners) listener.onVideoSizeChanged(videoSize);
            }
        }
        boolean wasPlaying = isPlaying();
        settleClock();
        setState(3);
        if (!firstFrameRendered) {
            firstFrameRendered = true;
            for (PlaybackListener listener : listeners) listener.onFirstFrameRendered();
        }
        afterChange(wasPlaying);
    }

    private void fail(IOException cause) {
        int code = cause instanceof FileNotFoundException ? 2005
                : cause instanceof http.HttpDataSourceFactory.BadStatusException ? 2004
                : cause instanceof ConnectException || cause instanceof UnknownHostException ? 2001
                : cause instanceof InterruptedIOException ? 2002 : 2000;
        RendererException error = new RendererException("Source error", cause, code, 0, 4);
        boolean wasPlaying = isPlaying();
        settleClock();
        playbackInfo.playbackError = error;
        setState(1);
        afterChange(wasPlaying);
        for (PlaybackListener listener : listeners) listener.onError(error);
    }

    public void seekTo(long positionMs, int seekCommand) {
        boolean wasPlaying = isPlaying();
        long target = Math.max(0L, positionMs);
        if (durationMs != C.TIME_UNSET) target = Math.min(target, durationMs);
        playbackInfo.positionUs = target * 1000L;
        clockBaseMs = SystemClock.elapsedRealtime();
        // A seek moves ExoPlayer to BUFFERING and reports a position discontinuity, whereas here
        // the state stays, except that ENDED becomes READY.
        if (state == 4) setState(3);
        afterChange(wasPlaying);
    }

    /** Stops: the item stays, the player goes idle. */
    public void stopInternal(Object error) {
        boolean wasPlaying = isPlaying();
        settleClock();
        playbackInfo.playbackError = null;
        setState(1);
        afterChange(wasPlaying);
    }

    @Override
    public void stop() {
        stopInternal(null);
    }

    public void clearMediaItems() {
        // This goes IDLE, whereas ExoPlayer, when not idle, goes to ENDED once its playlist is
        // empty.
        stopInternal(null);
        source = null;
        durationMs = C.TIME_UNSET;
        playbackInfo.positionUs = 0L;
    }

    @Override
    public void release() {
        if (released) return;
        // Listeners hear this stop before they are cleared, whereas ExoPlayer releases without
        // reporting the move to IDLE.
        stop();
        released = true;
        audioBecomingNoisyReceiver.setEnabled(false);
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
    }

    public int getPlaybackState() {
        return state;
    }

    /** The tracks playing now: this stand-in decodes nothing and so selects no track. */
    public a0_2 getCurrentTracks() {
        return new a0_2(ImmutableList.of());
    }

    /** The current item as a timeline of one period (the item's source), or the empty timeline. */
    @Override
    public T_2 getCurrentTimeline() {
        if (source == null) return T_2.EMPTY;
        return new T_2(new Object[]{source}, new long[]{durationMs == C.TIME_UNSET ? C.TIME_UNSET : durationMs * 1000L});
    }

    public boolean isPlaying() {
        return playWhenReady && state == 3;
    }

    @Override
    public long getCurrentPosition() {
        long position = playbackInfo.positionUs / 1000L;
        if (isPlaying()) position += (long) ((SystemClock.elapsedRealtime() - clockBaseMs) * parameters.speed);
        return durationMs != C.TIME_UNSET ? Math.min(position, durationMs) : position;
    }

    public long getDuration() {
        return durationMs;
    }

    /** Everything read so far counts as buffered: the whole item once it is ready. */
    public long getBufferedPosition() {
        return (state == 3 || state == 4) && durationMs != C.TIME_UNSET ? durationMs : getCurrentPosition();
    }

    private void settleClock() {
        playbackInfo.positionUs = getCurrentPosition() * 1000L;
        clockBaseMs = SystemClock.elapsedRealtime();
    }

    private void setState(int newState) {
        if (newState == state) return;
        state = newState;
        for (PlaybackListener listener : listeners) listener.onStateChanged(newState);
    }

    private void afterChange(boolean wasPlaying) {
        handler.removeCallbacks(endCheck);
        if (isPlaying() && durationMs != C.TIME_UNSET) {
            handler.postDelayed(endCheck, (long) Math.ceil((durationMs - getCurrentPosition()) / parameters.speed));
        }
        if (wasPlaying != isPlaying()) {
            for (PlaybackListener listener : listeners) listener.onIsPlayingChanged(isPlaying());
        }
    }

    private void checkEnded() {
        if (!isPlaying() || getCurrentPosition() < durationMs) {
            afterChange(isPlaying());
            return;
        }
        settleClock();
        if (repeatMode != 0) {
            seekTo(0L, 4);
            return;
        }
        setState(4);
        afterChange(true);
    }
}
