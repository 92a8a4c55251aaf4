/*
 * Runs episode downloads as a foreground service that shows one ongoing progress notification.
 * Only start intents with the show-downloads action do anything: each holds a partial wake lock,
 * builds the notification from the intent's title, subtitle, progress and count extras, then
 * either enters foreground mode or reposts under the same id. onDestroy removes the notification,
 * releases the lock and resets that shared state.
 */
package com.example.anime_app;

import app.channel.ApiCompat;

import app.channel.NotificationApiCompat;

import notification.NotificationCompatManager;
import notification.NotificationStyle;
import notification.NotificationBuilder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import com.dexterous.flutterlocalnotifications.a_2;

import checks.Preconditions;

import math.MathUtils;

import text.Strings;

import util.Logger2;

public final class EpisodeDownloadForegroundService extends Service {

    public static final int COMPANION_INIT = 0;

    /**
     * Only intents carrying this action are handled by onStartCommand; any other action, or a null
     * intent, is ignored.
     */
    private static final String ACTION_SHOW_DOWNLOADS = "com.example.anime_app.action.SHOW_DOWNLOADS";
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_SUBTITLE = "extra_subtitle";
    private static final String EXTRA_PROGRESS = "extra_progress_percent";
    private static final String EXTRA_INDETERMINATE = "extra_indeterminate";
    private static final String EXTRA_ACTIVE_COUNT = "extra_active_count";

    /**
     * Used both for entering foreground mode and for later reposts, so updates replace the one
     * notification instead of adding new ones.
     */
    private static final int FOREGROUND_NOTIFICATION_ID = 8_042;
    private static final int REQUEST_OPEN_APP = 4_012;

    /**
     * Held across starts and released in onDestroy; foregroundStarted records whether foreground
     * mode was entered, so later starts only update the notification.
     */
    public PowerManager.WakeLock wakeLock;
    public boolean foregroundStarted;

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service, so binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Creating the channel here means it exists on API 26+ before the first notification is
        // built.
        ensureNotificationChannel();
    }

    @Override
    public void onDestroy() {
        stopForeground(STOP_FOREGROUND_REMOVE);
        // Release failures are logged rather than thrown, so super.onDestroy still runs.
        try {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        } catch (Throwable e) {
            Logger2.failure(e);
        }
        wakeLock = null;
        foregroundStarted = false;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent yields a null action, which fails this check, so the extras read below
        // never come from a null intent.
        if (!Preconditions.equal(intent != null ? intent.getAction() : null, ACTION_SHOW_DOWNLOADS)) {
            // Not sticky: after the system kills the service it is not recreated with a null
            // intent.
            return START_NOT_STICKY;
        }
        ensureNotificationChannel();

        // Keep the CPU awake while downloads run, for at most six hours.
        if (wakeLock == null || !wakeLock.isHeld()) {
            // The instanceof test turns an unexpected service object into null, in which case no
            // wake lock is taken.
            final Object service = getSystemService("power");
            final PowerManager powerManager = service instanceof PowerManager ? (PowerManager) service : null;
            if (powerManager != null) {
                final PowerManager.WakeLock lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getPackageName() + ":episode_downloads");
                // Not reference counted, so the single release in onDestroy frees it however many
                // times it was acquired.
                lock.setReferenceCounted(false);
                lock.acquire(21600000L);
                wakeLock = lock;
            }
        }

        final String rawTitle = intent.getStringExtra(EXTRA_TITLE);
        final String title = rawTitle == null ? "" : Strings.trim(rawTitle).toString();
        final String rawSubtitle = intent.getStringExtra(EXTRA_SUBTITLE);
        final String subtitle = rawSubtitle == null ? "" : Strings.trim(rawSubtitle).toString();

        // Out-of-range values are pinned, e.g. 150 becomes 100 and -5 becomes 0; a missing extra
        // means 0.
        final int progress = MathUtils.clamp(intent.getIntExtra(EXTRA_PROGRESS, 0), 0, 100);
        final boolean indeterminate = intent.getBooleanExtra(EXTRA_INDETERMINATE, false);
        // Negative counts become 0, which selects the single-download fallback text below.
        final int activeCount = Math.max(intent.getIntExtra(EXTRA_ACTIVE_COUNT, 0), 0);

        // A blank or missing title falls back to a fixed string.
        final String safeTitle = Strings.isBlank(title) ? "AnimeBEST" : title;
        final String safeSubtitle;
        // A blank subtitle falls back to a fixed text chosen by whether more than one download is
        // active, e.g. activeCount 3 takes the middle branch while 0 or 1 take the last.
        if (!Strings.isBlank(subtitle)) {
            safeSubtitle = subtitle;
        } else if (activeCount > 1) {
            safeSubtitle = "Продолжается загрузка серий";
        } else {
            safeSubtitle = "Продолжается загрузка серии";
        }

        final NotificationBuilder builder = new NotificationBuilder(this, "episode_downloads");
        builder.notification.icon = android.R.drawable.stat_sys_download;
        builder.contentTitle = NotificationBuilder.limitLength(safeTitle);
        builder.contentText = NotificationBuilder.limitLength(safeSubtitle);
        final NotificationStyle style = new NotificationStyle(0);
        style.text = NotificationBuilder.limitLength(safeSubtitle);
        builder.setStyle(style);
        // Only-alert-once keeps frequent progress updates from alerting again; together with
        // silent, ongoing and priority -1 (low) it stays unobtrusive.
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        builder.silent = true;
        builder.category = Notification.CATEGORY_PROGRESS;
        builder.priority = -1;
        builder.progressMax = 100;
        builder.progress = progress;
        builder.progressIndeterminate = indeterminate;

        // Prefers the package's launcher intent and falls back to MainActivity when none is
        // declared.
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launchIntent == null) {
            launchIntent = new Intent(this, MainActivity.class);
        }
        // CLEAR_TOP with SINGLE_TOP brings an already running activity forward instead of stacking
        // a new one.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_IMMUTABLE is required for pending intents on Android 12 and later;
        // FLAG_UPDATE_CURRENT replaces an earlier pending intent's extras under the same request
        // code.
        final PendingIntent contentIntent = PendingIntent.getActivity(
                this,
                REQUEST_OPEN_APP,
                launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        Preconditions.checkNotNull(contentIntent, "getActivity(...)");
        builder.contentIntent = contentIntent;

        final Notification notification = builder.build();
        Preconditions.checkNotNull(notification, "build(...)");
        // Foreground mode is entered only on the first handled start, through ApiCompat on API
        // 29+; later starts post under the same id, updating the notification in place.
        if (!foregroundStarted) {
            foregroundStarted = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ApiCompat.startServiceForeground(this, notification);
            } else {
                startForeground(FOREGROUND_NOTIFICATION_ID, notification);
            }
        } else {
            new NotificationCompatManager(this).postNotification(null, FOREGROUND_NOTIFICATION_ID, notification);
        }
        return START_NOT_STICKY;
    }

    public final void ensureNotificationChannel() {
        // Notification channels exist only on API 26+, so older versions need nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        final NotificationManager manager = getSystemService(NotificationManager.class);
        if (manager == null) return;
        // The channel is created only when missing, so the repeated calls from onCreate and
        // onStartCommand do no extra work.
        if (NotificationApiCompat.getDownloadChannel(manager) == null) {
            a_2.n();
            final NotificationChannel channel = NotificationApiCompat.createDownloadChannel();
            NotificationApiCompat.setChannelDescription(channel);
            NotificationApiCompat.disableBadge(channel);
            manager.createNotificationChannel(channel);
        }
    }
}
