/*
 * Holds a snapshot of the stream and its play state taken when the retry was queued. When the
 * retry runs, it replays that snapshot through NativePlayerEngine.playStream.
 */
package app.channel;

import java.util.Map;

/**
 * A retry PlayerListener posts after a playback error: plays the same stream again from where it stopped, keeping
 * the retry count.
 */
public final class RetryRunnable implements Runnable {
    public final String url;
    public final Map headers;
    public final long positionMs;
    public final boolean playWhenReady;
    public final float speed;

    public RetryRunnable(String url, Map headers, long positionMs, boolean playWhenReady, float speed) {
        this.url = url;
        this.headers = headers;
        this.positionMs = positionMs;
        this.playWhenReady = playWhenReady;
        this.speed = speed;
    }

    @Override
    public void run() {
        // Cleared before replaying, so the engine no longer holds this retry as queued.
        // finishWithResult then has nothing left to remove.
        NativePlayerEngine.pendingRetry = null;
        NativePlayerEngine.playStream(url, headers, positionMs, playWhenReady, speed, false);
    }
}
