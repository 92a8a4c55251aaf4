/*
 * Reads its start values from intent extras, builds its overlay in code, then registers itself,
 * its surface and the application context in NativePlayerEngine's static fields before starting
 * the stream. The engine's player outlives this screen. Keys, touches and buttons all lead to
 * togglePlayback, seekBy, cycleQuality, cycleSpeed or playEpisode, and then to showControls, which
 * restarts the hide timer. Quality variants may be fetched on a single-thread executor, and the
 * result is accepted only while playlistGeneration still matches. Every exit goes through
 * finishWithResult, which runs once and stops the shared player.
 */
package com.example.anime_app;

import app.channel.NativePlayerEngine;
import app.channel.PlayerTask;
import app.ui.VideoSurfaceView;

import channel.EpisodeInfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.C;

import player.PlaybackPlayer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The fullscreen/TV player screen. It plays the stream of MainActivity.launchNativeTvPlayer in NativePlayerEngine's
 * shared player and finishes with the anime_app.result.* extras; another episode is asked for with REOPEN_NATIVE,
 * and MainActivity opens this screen again for it.
 */
public final class NativeTvPlayerActivity extends Activity {

    /** A quality the user can pick: its label and the stream it plays. */
    public static final class QualityOption {
        public final String label;
        public final String url;

        public QualityOption(String label, String url) {
            this.label = label;
            this.url = url;
        }
    }

    /**
     * Must stay ascending, because cycleSpeed picks the first entry above the current speed and
     * wraps to the first entry after the last.
     */
    private static final float[] SPEEDS = {0.5f, 1.0f, 1.25f, 1.5f, 2.0f};
    private static final long HIDE_DELAY_MS = 4000L;
    private static final long SEEK_STEP_MS = 10000L;
    private static final String AUTO_QUALITY = "Авто";
    /**
     * Group 2 is the height, so RESOLUTION=1280x720 yields the label "720p".
     */
    private static final Pattern RESOLUTION = Pattern.compile("RESOLUTION=(\\d+)x(\\d+)");
    /**
     * The required ':' or ',' before BANDWIDTH keeps AVERAGE-BANDWIDTH from matching, since there
     * the name follows '-'.
     */
    private static final Pattern BANDWIDTH = Pattern.compile("[:,]BANDWIDTH=(\\d+)");

    public boolean controlsVisible;
    public boolean playbackEnded;
    public boolean autoNextEnabled;
    public boolean closing;
    public int currentEpisodeIndex;
    /**
     * Incremented for each playlist fetch and compared by UpdateRunnable, so only the newest fetch
     * can change the quality list.
     */
    public int playlistGeneration;
    public String playbackError;
    public List<EpisodeInfo> episodes = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Kept as a single instance so that handler.removeCallbacks can cancel a pending hide before a
     * new one is posted.
     */
    private final Runnable hideControls = () -> {
        controlsVisible = false;
        this.overlay.setVisibility(View.GONE);
    };
    /**
     * LinkedHashMap keeps the JSON key order for the request properties. The same map is passed to
     * every playStream call and to fetchPlaylist.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    private List<QualityOption> qualityOptions = new ArrayList<>();
    /**
     * Never null after onCreate, because text() maps a missing extra to an empty string.
     * updateControls calls isEmpty on it.
     */
    private String selectedQualityLabel;
    /**
     * Set only by handlePlaybackEnded and reported as the COMPLETED result extra.
     */
    private boolean completed;
    private VideoSurfaceView playerView;
    private LinearLayout overlay;
    private LinearLayout controlsRow;
    private TextView errorView;
    private Button playButton;
    private Button nextButton;
    private Button qualityButton;
    private Button speedButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = text(intent.getStringExtra("anime_app.extra.URL"));
        try {
            // Any parse failure, including a missing extra, leaves the header map empty rather
            // than partly filled.
            JSONObject json = new JSONObject(text(intent.getStringExtra("anime_app.extra.HEADERS_JSON")));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                headers.put(key, json.optString(key));
            }
        } catch (Exception e) {
            // No usable headers: the stream is requested without any
        }
        autoNextEnabled = intent.getBooleanExtra("anime_app.extra.AUTOPLAY_NEXT", false);
        currentEpisodeIndex = intent.getIntExtra("anime_app.extra.EPISODE_INDEX", 0);
        JSONArray playlist = jsonArray(intent.getStringExtra("anime_app.extra.PLAYLIST_JSON"));
        for (int i = 0; i < playlist.length(); i++) {
            JSONObject entry = playlist.optJSONObject(i);
            // Entries that are not objects still take a slot, so list positions keep matching the
            // EPISODE_INDEX values the caller sends and gets back.
            episodes.add(entry == null ? new EpisodeInfo("", "", "")
                    : new EpisodeInfo(entry.optString("title").trim(), entry.optString("subtitle").trim(), entry.optString("url").trim()));
        }
        JSONArray qualities = jsonArray(intent.getStringExtra("anime_app.extra.QUALITY_OPTIONS_JSON"));
        for (int i = 0; i < qualities.length(); i++) {
            JSONObject entry = qualities.optJSONObject(i);
            // A quality needs both a non-blank label and a non-blank URL; anything less is
            // dropped.
            if (entry != null && !entry.optString("label").trim().isEmpty() && !entry.optString("url").trim().isEmpty()) {
                qualityOptions.add(new QualityOption(entry.optString("label").trim(), entry.optString("url").trim()));
            }
        }
        selectedQualityLabel = text(intent.getStringExtra("anime_app.extra.SELECTED_QUALITY_LABEL"));
        buildViews(text(intent.getStringExtra("anime_app.extra.TITLE")), text(intent.getStringExtra("anime_app.extra.SUBTITLE")),
                intent.getBooleanExtra("anime_app.extra.SHOW_TITLE_HEADER", true));

        // The engine's static references must point at this screen and view before playStream
        // runs. Weak references let a finished screen be collected even though the engine outlives
        // it.
        NativePlayerEngine.appContext = getApplicationContext();
        NativePlayerEngine.activityRef = new WeakReference(this);
        NativePlayerEngine.playerViewRef = new WeakReference(playerView);
        playerView.setPlayer(NativePlayerEngine.getPlayer());
        // A false return is stored as playbackError. updateControls shows it, and buildResult
        // reports it in the ERROR extra.
        if (!NativePlayerEngine.playStream(url, headers, intent.getLongExtra("anime_app.extra.POSITION_MS", 0L),
                intent.getBooleanExtra("anime_app.extra.AUTOPLAY", true),
                intent.getFloatExtra("anime_app.extra.PLAYBACK_SPEED", 1.0f), true)) {
            playbackError = "Нет ссылки на видео";
        }
        // Without qualities from the caller they come from the stream's master playlist, off the main thread.
        if (qualityOptions.isEmpty() && !url.isEmpty()) {
            // The pre-incremented generation is handed to the task, so its answer matches only
            // while no later fetch has started. The final 0 is passed through unchanged.
            executor.execute(new PlayerTask(this, url, ++playlistGeneration, selectedQualityLabel, 0));
        }
        // Called after buildViews because it needs the overlay, the buttons and the error view.
        showControls();
    }

    /**
     * Buttons are added to controlsRow in creation order: play, next, quality, speed. moveFocus
     * walks that order. controlsRow must exist before button() is called, because button() adds to
     * it.
     */
    private void buildViews(String title, String subtitle, boolean showTitleHeader) {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        playerView = new VideoSurfaceView(this);
        playerView.setUseController(false);
        playerView.setShutterBackgroundColor(Color.BLACK);
        root.addView(playerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        overlay = new LinearLayout(this);
        overlay.setOrientation(LinearLayout.VERTICAL);
        overlay.setBackgroundColor(0x66000000);
        overlay.setPadding(32, 24, 32, 24);
        if (showTitleHeader) {
            overlay.addView(label(title, 22));
            overlay.addView(label(subtitle, 16));
        }
        // A zero-height view with weight 1 takes all the free space, pushing the error text and
        // controls to the bottom of the overlay.
        overlay.addView(new View(this), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        errorView = label("", 16);
        errorView.setTextColor(0xFFFF8A80);
        overlay.addView(errorView);
        controlsRow = new LinearLayout(this);
        controlsRow.setGravity(Gravity.CENTER_HORIZONTAL);
        playButton = button(this::togglePlayback);
        nextButton = button(() -> playEpisode("manual", currentEpisodeIndex + 1));
        qualityButton = button(this::cycleQuality);
        speedButton = button(this::cycleSpeed);
        overlay.addView(controlsRow);
        root.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    private TextView label(String text, int sizeSp) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(Color.WHITE);
        return view;
    }

    private Button button(Runnable action) {
        Button button = new Button(this);
        // Every click shows the controls again after its action, so the hide timer restarts from
        // that click and the labels reflect the new state.
        button.setOnClickListener(v -> {
            action.run();
            showControls();
        });
        controlsRow.addView(button);
        return button;
    }

    /** Shows the header and controls; while playing they hide again after HIDE_DELAY_MS without input. */
    public void showControls() {
        controlsVisible = true;
        overlay.setVisibility(View.VISIBLE);
        // The play button is focused only when no button holds focus. A D-pad user's current focus
        // survives each call.
        if (controlsRow.getFocusedChild() == null) {
            playButton.requestFocus();
        }
        updateControls();
    }

    public void updateControls() {
        playButton.setText(isActive() ? "Пауза" : "Смотреть");
        // The next button shows only when an episode follows. With 3 episodes it is visible at
        // index 1 and gone at index 2.
        nextButton.setVisibility(currentEpisodeIndex < episodes.size() - 1 ? View.VISIBLE : View.GONE);
        qualityButton.setVisibility(qualityOptions.isEmpty() ? View.GONE : View.VISIBLE);
        qualityButton.setText("Качество: " + (selectedQualityLabel.isEmpty() ? AUTO_QUALITY : selectedQualityLabel));
        float speed = NativePlayerEngine.playbackSpeed;
        // Whole speeds drop the fraction: 1.0 shows as "1x", while 1.25 shows as "1.25x".
        speedButton.setText("Скорость: " + (speed == (int) speed ? String.valueOf((int) speed) : String.valueOf(speed)) + "x");
        nextButton.setText("Следующая серия");
        errorView.setText(playbackError != null ? playbackError : "");
        errorView.setVisibility(playbackError != null ? View.VISIBLE : View.GONE);
        // Any pending hide is cancelled on every update. A new one is armed only while the
        // controls are visible and the player is active, so a paused or ended player keeps the
        // controls up.
        handler.removeCallbacks(hideControls);
        if (controlsVisible && isActive()) {
            handler.postDelayed(hideControls, HIDE_DELAY_MS);
        }
    }

    /** True while the player plays or buffers to play. */
    private static boolean isActive() {
        PlaybackPlayer player = NativePlayerEngine.player;
        return player != null && player.getPlayWhenReady() && (player.getPlaybackState() == 2 || player.getPlaybackState() == 3);
    }

    /** The screen stays on while the player plays or buffers to play; forceOn keeps it on regardless. */
    public void updateKeepScreenOn(boolean forceOn) {
        if (forceOn || isActive()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * The end of the episode: it counts as completed in the result. defaults is the Kotlin default-argument mask:
     * with bit 1 set, showControls takes its default, true.
     */
    public static void handlePlaybackEnded(NativeTvPlayerActivity activity, boolean showControls, int defaults) {
        // For example, defaults = 1 forces showControls to true whatever was passed. defaults = 0
        // keeps the argument.
        if ((defaults & 1) != 0) {
            showControls = true;
        }
        // Only marks completion and refreshes the controls. The screen stays open until the user
        // or playEpisode closes it.
        activity.completed = true;
        if (showControls) {
            activity.showControls();
        }
    }

    /** Asks MainActivity to open episode index instead; false when there is no such other episode. */
    public boolean playEpisode(String reason, int index) {
        // Rejects a closing screen, an index outside the playlist and the current episode. Next on
        // the last of 3 episodes asks for index 3, which equals size, so it returns false.
        if (closing || index < 0 || index >= episodes.size() || index == currentEpisodeIndex) {
            return false;
        }
        // The result carries the current position, completion, quality and speed along with the
        // request, so the caller can save progress before reopening.
        Intent data = buildResult();
        data.putExtra("anime_app.result.REOPEN_NATIVE", true);
        data.putExtra("anime_app.result.REQUEST_EPISODE_INDEX", index);
        data.putExtra("anime_app.result.REQUEST_REASON", reason);
        finishWithResult(data);
        return true;
    }

    private void togglePlayback() {
        PlaybackPlayer player = (PlaybackPlayer) NativePlayerEngine.getPlayer();
        if (player.getPlaybackState() == 1) {
            // Idle after an error or a stop: the same stream starts again from where it was.
            playbackError = null;
            NativePlayerEngine.playStream(NativePlayerEngine.currentUrl, NativePlayerEngine.currentHeaders, player.getCurrentPosition(), true,
                    NativePlayerEngine.playbackSpeed, true);
        } else if (player.getPlaybackState() == 4) {
            player.seekTo(0L, 5);
            player.setPlayWhenReady(1, true);
        } else {
            player.setPlayWhenReady(1, !player.getPlayWhenReady());
        }
        // Mirrored into the engine because selectQuality and the retry path read
        // NativePlayerEngine.playWhenReady, not the player.
        NativePlayerEngine.playWhenReady = player.getPlayWhenReady();
    }

    private void seekBy(long deltaMs) {
        PlaybackPlayer player = NativePlayerEngine.player;
        if (player != null) {
            // Clamped at zero: at 4 s, a back step of 10 s seeks to 0 rather than −6 s. There is
            // no upper clamp here.
            player.seekTo(Math.max(0L, player.getCurrentPosition() + deltaMs), 5);
        }
    }

    private void cycleQuality() {
        if (qualityOptions.isEmpty()) {
            return;
        }
        // current is null when the label matches no option. indexOf then gives −1, and the step
        // lands on index 0. With [Auto, 720p, 1080p] and 1080p selected, (2 + 1) % 3 wraps back to
        // Auto.
        QualityOption current = findQuality(selectedQualityLabel);
        selectQuality(qualityOptions.get((qualityOptions.indexOf(current) + 1) % qualityOptions.size()));
    }

    private QualityOption findQuality(String label) {
        for (QualityOption option : qualityOptions) {
            if (option.label.equals(label)) {
                return option;
            }
        }
        return null;
    }

    /** Plays the option's stream from the current position, keeping play state and speed. */
    private void selectQuality(QualityOption option) {
        selectedQualityLabel = option.label;
        PlaybackPlayer player = NativePlayerEngine.player;
        // The new stream starts at the old position, with the engine's stored play state and
        // speed, so switching quality neither seeks nor pauses.
        NativePlayerEngine.playStream(option.url, headers, player != null ? player.getCurrentPosition() : 0L, NativePlayerEngine.playWhenReady,
                NativePlayerEngine.playbackSpeed, true);
        updateControls();
    }

    private void cycleSpeed() {
        // The 0.01 margin absorbs float error when matching the current speed. From 1.25 the next
        // is 1.5. From 2.0 nothing is larger, so the speed wraps to 0.5. An unlisted speed such as
        // 1.1 moves to 1.25.
        float next = SPEEDS[0];
        for (float speed : SPEEDS) {
            if (speed > NativePlayerEngine.playbackSpeed + 0.01f) {
                next = speed;
                break;
            }
        }
        NativePlayerEngine.setPlaybackSpeed(next);
    }

    /**
     * Reads the quality variants of an HLS master playlist: each #EXT-X-STREAM-INF and the URI on the line after it,
     * resolved against the playlist URL. Anything that is not a playlist gives none; a failed fetch throws.
     */
    public List fetchPlaylist(String url) throws IOException {
        // Blocking network I/O that throws on failure. It is called from the executor's
        // PlayerTask, and its timeouts are 6 s to connect and 15 s per read.
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(6000);
        connection.setReadTimeout(15000);
        // The stream's own headers are sent, so a host that needs them serves the playlist the
        // same way it serves the video.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        List<QualityOption> options = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            // Only the first bytes are read of a stream that is no playlist.
            char[] head = new char[7];
            int length = 0;
            // A read may return fewer characters than asked for, so it loops until 7 are read or
            // the stream ends. A reply shorter than 7 characters can never match the tag.
            for (int read; length < head.length && (read = reader.read(head, length, head.length - length)) > 0; ) {
                length += read;
            }
            if (!"#EXTM3U".equals(new String(head, 0, length))) {
                return options;
            }
            // Holds the last STREAM-INF line until its URI arrives. Blank lines and other tags in
            // between are skipped, and a URI with no pending STREAM-INF is ignored.
            String info = null;
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (line.startsWith("#EXT-X-STREAM-INF:")) {
                    info = line;
                } else if (info != null && !line.isEmpty() && !line.startsWith("#")) {
                    options.add(new QualityOption(variantLabel(info, line), new URL(new URL(url), line).toString()));
                    info = null;
                }
            }
        }
        return options;
    }

    /**
     * Tries resolution first, then bandwidth, then the raw URI. BANDWIDTH=2500000 with no
     * resolution yields "2500 kbps".
     */
    private static String variantLabel(String info, String uri) {
        Matcher resolution = RESOLUTION.matcher(info);
        if (resolution.find()) {
            return resolution.group(2) + "p";
        }
        Matcher bandwidth = BANDWIDTH.matcher(info);
        if (bandwidth.find()) {
            return Long.parseLong(bandwidth.group(1)) / 1000 + " kbps";
        }
        return uri;
    }

    /**
     * Takes the fetched variants, after an automatic choice that plays the master playlist itself. A variant with
     * the asked-for label (the one kept from the episode before) is switched to.
     */
    public void applyQualityOptions(List options, String selectedLabel, String masterUrl) {
        // An empty fetch leaves the current options and label untouched.
        if (options.isEmpty()) {
            return;
        }
        qualityOptions = new ArrayList<>();
        // The automatic entry always comes first, so cycling through the qualities returns to the
        // master playlist after the last variant.
        qualityOptions.add(new QualityOption(AUTO_QUALITY, masterUrl));
        qualityOptions.addAll(options);
        QualityOption selected = findQuality(selectedLabel);
        // A new stream starts only when the matching option's URL differs from what is playing.
        // When it is already playing, only the label is updated.
        if (selected != null && !selected.url.equals(NativePlayerEngine.currentUrl)) {
            selectQuality(selected);
            return;
        }
        selectedQualityLabel = selected != null ? selected.label : AUTO_QUALITY;
        updateControls();
    }

    private Intent buildResult() {
        Intent data = new Intent();
        PlaybackPlayer player = NativePlayerEngine.player;
        // With no player, or an unknown duration reported as C.TIME_UNSET, the result carries 0.
        long duration = player != null ? player.getDuration() : C.TIME_UNSET;
        data.putExtra("anime_app.result.POSITION_MS", player != null ? player.getCurrentPosition() : 0L);
        data.putExtra("anime_app.result.DURATION_MS", duration != C.TIME_UNSET ? duration : 0L);
        data.putExtra("anime_app.result.EPISODE_INDEX", currentEpisodeIndex);
        data.putExtra("anime_app.result.COMPLETED", completed);
        if (playbackError != null) {
            data.putExtra("anime_app.result.ERROR", playbackError);
        }
        // Label and speed are returned so the caller can pass them into the next launch, where
        // applyQualityOptions and PLAYBACK_SPEED restore them.
        data.putExtra("anime_app.result.SELECTED_QUALITY_LABEL", selectedQualityLabel);
        data.putExtra("anime_app.result.PLAYBACK_SPEED", NativePlayerEngine.playbackSpeed);
        return data;
    }

    /** Finishes once with RESULT_OK and data; the shared player stops and no queued retry may restart it. */
    private void finishWithResult(Intent data) {
        // Back, a key and playEpisode can all reach this method. The closing flag makes every call
        // after the first do nothing, so the result is set once.
        if (closing) {
            return;
        }
        closing = true;
        setResult(RESULT_OK, data);
        // Removing the queued retry keeps RetryRunnable from restarting the shared player after
        // this screen has gone.
        if (NativePlayerEngine.pendingRetry != null) {
            NativePlayerEngine.mainHandler.removeCallbacks(NativePlayerEngine.pendingRetry);
            NativePlayerEngine.pendingRetry = null;
        }
        if (NativePlayerEngine.player != null) {
            NativePlayerEngine.player.stop();
        }
        updateKeepScreenOn(false);
        finish();
        // Passing zero for both animations makes the switch back, or to the next episode's screen,
        // happen without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        finishWithResult(buildResult());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handled keys break out to showControls at the end. BACK returns before that point, and
        // unhandled keys go to the superclass without showing the controls.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishWithResult(buildResult());
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                seekBy(-SEEK_STEP_MS);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                seekBy(SEEK_STEP_MS);
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Up and down move between the visible buttons; Enter presses the focused one.
                if (controlsVisible) {
                    moveFocus(keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : -1);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                // Reached when no button holds the focus; with the controls hidden it only shows them.
                if (controlsVisible) {
                    togglePlayback();
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                togglePlayback();
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                // Past the last episode, playEpisode returns false. The key still counts as
                // handled and the controls appear.
                playEpisode("manual", currentEpisodeIndex + 1);
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        // playEpisode may have closed the screen, and a closing screen must not re-arm its views
        // or timer.
        if (!closing) {
            showControls();
        }
        return true;
    }

    private void moveFocus(int step) {
        List<View> visible = new ArrayList<>();
        for (int i = 0; i < controlsRow.getChildCount(); i++) {
            if (controlsRow.getChildAt(i).getVisibility() == View.VISIBLE) {
                visible.add(controlsRow.getChildAt(i));
            }
        }
        // Focus outside the visible buttons (index −1) goes to the first one. Otherwise the step
        // wraps: with 3 visible buttons, down from the last gives (2 + 1 + 3) % 3 = 0, and up from
        // the first gives (−1 + 3) % 3 = 2.
        int index = visible.indexOf(controlsRow.getFocusedChild());
        visible.get(((index < 0 ? 0 : index + step) + visible.size()) % visible.size()).requestFocus();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the first touch of a gesture is checked, so moves and releases pass through
        // untouched.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            boolean wasHidden = !controlsVisible;
            showControls();
            // The touch that brings the controls back does nothing else.
            if (wasHidden) {
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen pauses; a closing screen has stopped the player, and a newer screen may own it now.
        if (!closing && NativePlayerEngine.activityRef != null && NativePlayerEngine.activityRef.get() == this && NativePlayerEngine.player != null) {
            NativePlayerEngine.player.setPlayWhenReady(1, false);
            // Storing false in the engine keeps a later playStream, such as a quality switch, from
            // resuming playback.
            NativePlayerEngine.playWhenReady = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending hide and interrupts a running playlist fetch. An UpdateRunnable
        // already posted is still rejected by its isDestroyed check.
        handler.removeCallbacksAndMessages(null);
        executor.shutdownNow();
        // The surface is detached from the player unconditionally; activityRef, below, is cleared
        // only when it still points here.
        NativePlayerEngine.detachPlayerView(playerView);
        // The check is needed because the next episode's screen may already have registered
        // itself. Clearing the reference unconditionally would cut that screen off.
        if (NativePlayerEngine.activityRef != null && NativePlayerEngine.activityRef.get() == this) {
            NativePlayerEngine.activityRef = null;
        }
        super.onDestroy();
    }

    private static String text(String value) {
        return value != null ? value.trim() : "";
    }

    /**
     * A missing or malformed array becomes an empty one, so the loops in onCreate simply run zero
     * times.
     */
    private static JSONArray jsonArray(String json) {
        try {
            return new JSONArray(text(json));
        } catch (Exception e) {
            return new JSONArray();
        }
    }
}
