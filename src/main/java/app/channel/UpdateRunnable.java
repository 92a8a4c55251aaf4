/*
 * Runs on the UI thread with a result computed off it. It carries the generation number taken when
 * the fetch began.
 */
package app.channel;

import com.example.anime_app.NativeTvPlayerActivity;

import java.util.List;

/**
 * Brings the quality variants PlayerTask fetched to the UI thread. They are applied only while the fetch is still
 * the screen's current one (the number is its generation) and the screen is not going.
 */
public final class UpdateRunnable implements Runnable {
    public final NativeTvPlayerActivity activity;
    public final int generation;
    public final List options;
    public final String selectedLabel;
    public final String url;

    public UpdateRunnable(NativeTvPlayerActivity activity, int generation, List options, String selectedLabel, String url) {
        this.activity = activity;
        this.generation = generation;
        this.options = options;
        this.selectedLabel = selectedLabel;
        this.url = url;
    }

    @Override
    public void run() {
        // A mismatch means a newer fetch has started since. For example, a task started with
        // generation 1 is dropped once the screen's playlistGeneration is 2, so stale variants
        // never replace newer ones.
        if (generation != activity.playlistGeneration || activity.closing || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.applyQualityOptions(options, selectedLabel, url);
    }
}
