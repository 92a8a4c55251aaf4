/*
 * Static single-call wrappers over Android framework APIs for notification channels, job
 * scheduling, picture-in-picture parameters, strict-mode policy, language ranges and audio focus.
 * createDownloadChannel and getDownloadChannel use the same channel id string, so once the created
 * channel is registered with the manager, the lookup finds it. No state is held, and the three
 * empty methods do nothing.
 */
package app.channel;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PictureInPictureParams;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.IBinder;
import android.os.StrictMode;
import android.util.Rational;

import jobs.IJobService;

import java.util.Locale;

public abstract class NotificationApiCompat {
    public static NotificationChannel createDownloadChannel() {
        // Gives a fixed id, a user-visible name and an importance value. The description and the
        // badge setting are applied separately through setChannelDescription and disableBadge.
        return new NotificationChannel("episode_downloads", "Episode downloads", 2);
    }

    public static NotificationChannel createFallbackChannel(String channelName) {
        // The caller supplies only the display name and the id is fixed, so repeated calls all
        // describe the same channel.
        return new NotificationChannel("fcm_fallback_notification_channel", channelName, 3);
    }

    public static JobWorkItem createJobWorkItem(Intent intent) {
        return new JobWorkItem(intent);
    }

    public static Locale.LanguageRange createLanguageRange(String range) {
        return new Locale.LanguageRange(range);
    }

    public static PictureInPictureParams.Builder createPipParamsBuilder() {
        return new PictureInPictureParams.Builder();
    }

    /**
     * Only adds the check to the policy being built; the caller must still build and install the
     * policy.
     */
    public static void detectUnbufferedIo(StrictMode.ThreadPolicy.Builder policyBuilder) {
        policyBuilder.detectUnbufferedIo();
    }

    public static void disableBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void enqueueJobWorkItem(JobScheduler jobScheduler, JobInfo jobInfo, JobWorkItem work) {
        // Adds the work item to the queue of the given job rather than scheduling a separate job.
        jobScheduler.enqueue(jobInfo, work);
    }

    public static IBinder getBinder(IJobService jobService) {
        return jobService.getBinder();
    }

    public static NotificationChannel getDownloadChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("episode_downloads");
    }

    public static void noOpChannel() {
    }

    public static void noOpJob() {
    }

    public static void noOpPip() {
    }

    public static void setAspectRatio(PictureInPictureParams.Builder builder, Rational aspectRatio) {
        builder.setAspectRatio(aspectRatio);
    }

    public static void setChannelDescription(NotificationChannel channel) {
        channel.setDescription("Shows active episode downloads for offline viewing");
    }

    /**
     * Pass the same request object that was used to gain focus.
     */
    public static void abandonAudioFocus(AudioManager audioManager, AudioFocusRequest request) {
        audioManager.abandonAudioFocusRequest(request);
    }
}
