/*
 * Packs the download title, subtitle, percentage, indeterminate flag and active count into extras
 * on a SHOW_DOWNLOADS intent. The running service reads them from that intent, so one call serves
 * both the first start and later updates.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.example.anime_app.EpisodeDownloadForegroundService;

/**
 * Starts the download foreground service, or updates its notification when it already runs.
 */
public final class NotificationHelper {
    public static void showDownloadProgress(Context context, String title, String subtitle, int progressPercent,
                                            boolean indeterminate, int activeCount) {
        Intent intent = new Intent(context, EpisodeDownloadForegroundService.class)
                .setAction("com.example.anime_app.action.SHOW_DOWNLOADS")
                .putExtra("extra_title", title)
                .putExtra("extra_subtitle", subtitle)
                .putExtra("extra_progress_percent", progressPercent)
                .putExtra("extra_indeterminate", indeterminate)
                .putExtra("extra_active_count", activeCount);
        // From Android O, a service started while the app may be in the background must go through
        // startForegroundService. The service then has to call startForeground soon after
        // starting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
