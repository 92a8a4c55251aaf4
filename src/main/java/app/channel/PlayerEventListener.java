/*
 * Receives playback callbacks for a VideoPlayerController and updates its shared state: retry
 * bookkeeping, video dimensions, the first-frame flag and the error text. Size changes are handed
 * to the controller's main handler as a VideoSizeUpdate. An error first tries a switch to software
 * decoding, which rebuilds the engine and reloads the current URL at the current position, while
 * prefersSoftwareFallback is still false. Otherwise, or when that reload returns false, the error
 * schedules a PlaybackRetry with a growing delay, at most twice before the counter is reset.
 */
package app.channel;

import android.util.Log;

import app.checks.Preconditions;
import app.playback.PlayerEngine;
import app.player.PlaybackListener;
import app.player.VideoDimensions;
import app.text.Strings;
import app.ui.VideoSurfaceView;

import common.PlaybackError;

import java.lang.ref.Reference;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

public final class PlayerEventListener implements PlaybackListener {
    public final VideoPlayerController owner;
    public PlayerEventListener(VideoPlayerController owner){
        this.owner = owner;
    }


    /**
     * State 3 clears the retry counter, the preparing flag and the error text, so the next failure
     * starts a fresh sequence of up to two retries.
     */
    @Override public final void onStateChanged(int state){
        if(state == 3){
            VideoPlayerController this$ = owner;

            this$.retryAttempts = 0;
            this$.isPreparing = false;
            this$.errorDescription = null;
        }
    }

    @Override public final void onVideoSizeChanged(VideoDimensions videoSize){
        Preconditions.requireParameter(videoSize, "videoSize");
        final VideoPlayerController this$ = owner;

        // The dimensions are stored on the controller even when no resize follows, so they always
        // hold the latest report.
        final Pair size = VideoPlayerController.computeVideoSize(videoSize);
        final int videoWidth  = ((Number)size.getFirst()).intValue();
        final int videoHeight = ((Number)size.getSecond()).intValue();

        this$.videoWidth  = videoWidth;
        this$.videoHeight = videoHeight;
        // No resize is posted in platform-view or releaseOnSwitch mode, for a zero or negative
        // dimension, or when the surface already has that size; e.g. a report of 1280x0 is stored
        // but posts nothing.
        if(this$.usePlatformView || this$.releaseOnSwitch){
            return;
        }
        if(videoWidth <= 0 || videoHeight <= 0){
            return;
        }
        if(this$.surfaceWidth != videoWidth || this$.surfaceHeight != videoHeight){
            this$.mainHandler.post(new VideoSizeUpdate(this$, videoWidth, videoHeight));
        }
    }

    @Override public final void onFirstFrameRendered(){
        owner.hasRenderedFirstFrame = true;
    }

    @Override public final void onError(PlaybackError error){
        Preconditions.requireParameter(error, "error");
        final VideoPlayerController this$ = owner;
        final String cause = error.getLocalizedMessage();

        // The description is the trimmed localized message, falling back to the error code name
        // when the message is null or empty after trimming; e.g. "  " trims to "" and gives the
        // code name.
        final String message = (cause == null ? null : Strings.trim(cause).toString());
        String description   = ((message == null || message.length() == 0) ? null : message);
        if(description == null){
            description = error.getErrorCodeName();
        }

        this$.errorDescription = description;
        final List rules = PlayerFactory.problematicDeviceList;
        // The software-decoder fallback happens once: it requires prefersSoftwareFallback false and sets
        // it true. A second decoder error goes to the normal retry path below.
        if(PlayerFactory.isDecoderRelatedError(error, this$.prefersSoftwareFallback) && !Strings.isBlank(this$.currentUrl)){
            if((!this$.prefersSoftwareFallback) && (!Strings.isBlank(this$.currentUrl))){
                Log.w("PlayerCompatibility", "Switching player to software decoder mode: ".concat(description));
                this$.prefersSoftwareFallback = true;
                this$.retryAttempts = 0;
                this$.isPreparing = false;
                this$.errorDescription = null;

                String url = this$.currentUrl;
                Map headers = this$.currentHeaders;
                PlayerEngine core = this$.exoPlayer;
                long position;
                // A missing engine or a negative position makes the reload start at position 0.
                if((core == null) || ((position = core.getCurrentPosition()) < 0L)){
                    position = 0L;
                }

                boolean shouldPlay = this$.looping;
                float speed  = this$.playbackSpeed;
                float volume = this$.volume;
                Reference surfaceRef = this$.playerViewRef;

                VideoSurfaceView view;
                if(surfaceRef != null){
                    view = (VideoSurfaceView)surfaceRef.get();
                } else{
                    view = null;
                }

                // The old engine is detached from this listener, stopped and released, then
                // exoPlayer is nulled and the view unbound before ensurePlayer runs.
                this$.cancelPendingSeek();
                PlayerEngine core2 = this$.exoPlayer;
                if(core2 != null) core2.removeListener(this$.playerListener);
                PlayerEngine core3 = this$.exoPlayer;
                if(core3 != null) core3.stop();
                PlayerEngine core4 = this$.exoPlayer;
                if(core4 != null) core4.release();

                this$.exoPlayer = null;
                this$.hasRenderedFirstFrame = false;
                this$.cancelDispose();
                if(view != null) view.setPlayer(null);
                this$.ensurePlayer();

                // A true result ends handling; false falls through to the ordinary retry path
                // below, with the counter already reset to 0.
                if(this$.setDataSource(url, headers, position, shouldPlay, speed, volume, false)){
                    return;
                }
            }
        }
        // No retry is scheduled while one is pending, after two attempts, or without a URL.
        if((this$.isPreparing) || (this$.retryAttempts >= 2) || (Strings.isBlank(this$.currentUrl))){
            return;
        }
        // The counter is raised and isPreparing set before posting, so further errors before the
        // task runs add no second retry.
        this$.retryAttempts = (this$.retryAttempts + 1);
        final int attempt = this$.retryAttempts;
        this$.isPreparing = true;
        PlayerEngine core = this$.exoPlayer;
        long position2;
        if((core == null) || ((position2 = core.getCurrentPosition()) < 0L)){
            position2 = 0L;
        }

        boolean shouldPlay2 = this$.looping;
        float speed2  = this$.playbackSpeed;
        float volume2 = this$.volume;
        Map headers2  = this$.currentHeaders;
        String source = this$.currentUrl;
        PlaybackRetry task = new PlaybackRetry(this$, source, headers2, position2, shouldPlay2, speed2, volume2);

        this$.pendingPositionTask = task;
        // The delay grows linearly with the attempt: 450 ms for the first retry, 900 ms for the
        // second.
        this$.mainHandler.postDelayed(task, ((long)attempt) * 450L);
    }
}
