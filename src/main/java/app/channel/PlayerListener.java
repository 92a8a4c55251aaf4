/*
 * Reacts to player callbacks by updating the shared state in NativePlayerEngine and the activity
 * held in its activityRef. A state change resets the retry budget when ready, refreshes the
 * controls, and on the end of playback may start the next episode. An error escalates in order:
 * one switch to a software decoder with a rebuilt player, then at most two delayed replays of the
 * same stream, and finally a message shown on the activity. Each UI step is skipped when the
 * activity reference is empty.
 */
package app.channel;

import android.util.Log;
import android.widget.Toast;

import app.player.PlaybackListener;

import com.example.anime_app.NativeTvPlayerActivity;

import common.PlaybackError;

import player.PlaybackPlayer;

import java.lang.ref.WeakReference;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class PlayerListener implements PlaybackListener {

   @Override
   public final void onStateChanged(int playbackState) {
      // 3: ready, 4: ended
      if (playbackState == 3) {
         // Reaching ready restores the full retry budget, so a later failure gets two new retries.
         NativePlayerEngine.retryCount = 0;
         NativePlayerEngine.retrying = false;
      }
      Object obj;
      WeakReference weakReference = NativePlayerEngine.activityRef;
      if (weakReference == null || (obj = weakReference.get()) == null) {
         return;
      }
      NativeTvPlayerActivity activity = (NativeTvPlayerActivity) obj;
      // Any state other than ended only refreshes screen-on and, if they are shown, the controls.
      if (playbackState != 4) {
         activity.updateKeepScreenOn(false);
         if (activity.controlsVisible) {
            activity.updateControls();
            return;
         }
         return;
      }
      activity.playbackEnded = true;
      NativeTvPlayerActivity.handlePlaybackEnded(activity, true, 1);
      // Auto-advance to the next episode when possible
      if (activity.autoNextEnabled && activity.currentEpisodeIndex < CollectionsKt.getLastIndex(activity.episodes) && activity.playEpisode("auto", activity.currentEpisodeIndex + 1)) {
         return;
      }
      // Reached when auto-next is off, the last episode has ended, or playEpisode returns false.
      activity.updateKeepScreenOn(false);
   }

   @Override
   public final void onIsPlayingChanged(boolean z) {
      Object obj;
      WeakReference weakReference = NativePlayerEngine.activityRef;
      if (weakReference == null || (obj = weakReference.get()) == null) {
         return;
      }
      NativeTvPlayerActivity activity = (NativeTvPlayerActivity) obj;
      // Starting to play clears the ended flag that onStateChanged set.
      if (z) {
         activity.playbackEnded = false;
      }
      activity.updateKeepScreenOn(false);
      if (activity.controlsVisible) {
         activity.updateControls();
      }
   }

   @Override
   public final void onError(PlaybackError playbackException) {
      String str;
      String localizedMessage = playbackException.getLocalizedMessage();
      if (localizedMessage != null) {
         str = StringsKt.trim(localizedMessage).toString();
      } else {
         str = null;
      }
      // An empty result counts as missing and falls back to getErrorCodeName().
      if (str == null || str.length() == 0) {
         str = null;
      }
      if (str == null) {
         str = playbackException.getErrorCodeName();
      }
      // Stored before any recovery; a successful restart through playStream clears it again.
      NativePlayerEngine.lastErrorMessage = str;
      // First try switching to the software decoder
      if (PlayerFactory.isDecoderRelatedError(playbackException, NativePlayerEngine.useSoftwareDecoder) && !StringsKt.isBlank(NativePlayerEngine.currentUrl)) {
         boolean restarted = false;
         // Runs at most once per process: after the flag is set, isDecoderRelatedError gets true
         // and a later decoder error falls through to the retry path.
         if (!NativePlayerEngine.useSoftwareDecoder && !StringsKt.isBlank(NativePlayerEngine.currentUrl)) {
            Log.w("PlayerCompatibility", "Switching player to software decoder mode: ".concat(str));
            NativePlayerEngine.useSoftwareDecoder = true;
            NativePlayerEngine.retryCount = 0;
            NativePlayerEngine.retrying = false;
            NativePlayerEngine.lastErrorMessage = null;
            String url = NativePlayerEngine.currentUrl;
            Map headers = NativePlayerEngine.currentHeaders;
            PlaybackPlayer current = NativePlayerEngine.player;
            // Position is read before the player is released; a negative value becomes 0.
            long position = current != null ? current.getCurrentPosition() : 0L;
            if (position < 0) {
               position = 0;
            }
            boolean ready = NativePlayerEngine.playWhenReady;
            float speed = NativePlayerEngine.playbackSpeed;
            PlaybackPlayer oldPlayer = NativePlayerEngine.player;
            // The listener is removed first so the released player stops reporting to it.
            if (oldPlayer != null) {
               oldPlayer.removeListener(NativePlayerEngine.listener);
            }
            PlaybackPlayer releasedPlayer = NativePlayerEngine.player;
            if (releasedPlayer != null) {
               releasedPlayer.release();
            }
            NativePlayerEngine.player = null;
            // Builds the new player with the software decoder; as it has no item, playStream
            // reloads the stream, and false keeps the retry count.
            NativePlayerEngine.getPlayer();
            restarted = NativePlayerEngine.playStream(url, headers, position, ready, speed, false);
         }
         if (restarted) {
            return;
         }
      }
      // Then retry the same stream a limited number of times
      if (!NativePlayerEngine.retrying && NativePlayerEngine.retryCount < 2 && !StringsKt.isBlank(NativePlayerEngine.currentUrl)) {
         // Setting retrying sends further errors to the final branch until playStream or a ready
         // state clears it.
         NativePlayerEngine.retryCount++;
         NativePlayerEngine.retrying = true;
         // Counts the first play as attempt 1: the first retry shows 2/3 and the second shows 3/3.
         int i = NativePlayerEngine.retryCount + 1;
         PlaybackPlayer current = NativePlayerEngine.player;
         long position = current != null ? current.getCurrentPosition() : 0L;
         if (position < 0) {
            position = 0;
         }
         boolean ready = NativePlayerEngine.playWhenReady;
         float speed = NativePlayerEngine.playbackSpeed;
         String url = NativePlayerEngine.currentUrl;
         Map headers = NativePlayerEngine.currentHeaders;
         Object hostObj;
         WeakReference weakReference = NativePlayerEngine.activityRef;
         if (weakReference != null && (hostObj = weakReference.get()) != null) {
            NativeTvPlayerActivity activity2 = (NativeTvPlayerActivity) hostObj;
            if (!activity2.closing && !activity2.isFinishing() && !activity2.isDestroyed()) {
               // Duration 0 is Toast.LENGTH_SHORT.
               Toast.makeText(activity2, "Пробуем переподключить поток… (" + i + "/3)", 0).show();
               activity2.updateKeepScreenOn(false);
            }
         }
         RetryRunnable retryRunnable = new RetryRunnable(url, headers, position, ready, speed);
         NativePlayerEngine.pendingRetry = retryRunnable;
         // The delay grows with the count: 450 ms before the first retry and 900 ms before the
         // second.
         NativePlayerEngine.mainHandler.postDelayed(retryRunnable, NativePlayerEngine.retryCount * 450L);
         return;
      }
      // Reached when a retry is already pending, both retries are used, or no URL is set.
      Object obj3;
      WeakReference weakReference2 = NativePlayerEngine.activityRef;
      if (weakReference2 != null && (obj3 = weakReference2.get()) != null) {
         NativeTvPlayerActivity activity3 = (NativeTvPlayerActivity) obj3;
         activity3.playbackError = str;
         // Duration 1 is Toast.LENGTH_LONG; the message is also kept in playbackError.
         Toast.makeText(activity3, str, 1).show();
         activity3.updateKeepScreenOn(false);
         if (activity3.controlsVisible) {
            activity3.updateControls();
         }
      }
   }
}
