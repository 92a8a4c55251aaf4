package app.channel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.backend.RescheduleSection;
import app.backend.Uploader;
import app.persistence.CleanUpSection;
import app.persistence.EventStore;
import app.synchronization.CriticalSectionGuard;
import app.synchronization.SynchronizationException;
import app.transport.TransportTarget;

import com.example.anime_app.NativeTvPlayerActivity;

import java.util.List;
import java.util.Objects;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

public final class PlayerTask implements Runnable {

   public final Object payload;
   public final int number;
   public final Object extra;
   public final int kind;
   public final Object target;

   public PlayerTask(Object target, Object payload, int number, Object extra, int kind) {
      this.kind = kind;
      this.target = target;
      this.payload = payload;
      this.number = number;
      this.extra = extra;
   }

   @Override
   public final void run() {
      // Kind 0 loads a playlist for the activity; any other kind handles an Uploader request.
      switch (this.kind) {
         case 0: {
            NativeTvPlayerActivity activity = (NativeTvPlayerActivity) this.target;
            String url = (String) this.payload;
            Object result;
            try {
               result = activity.fetchPlaylist(url);
            } catch (Throwable th) {
               result = ResultKt.createFailure(th);
            }
            // A failed fetch yields an empty list
            List list = (List) (result instanceof Result.Failure ? CollectionsKt.emptyList() : result);
            // The result goes to the UI thread, and a failure result becomes an empty list first.
            activity.runOnUiThread(new UpdateRunnable(activity, this.number, list, (String) this.extra, url));
            break;
         }
         default: {
            TransportTarget request = (TransportTarget) this.payload;
            int attempt = this.number;
            Runnable runnable = (Runnable) this.extra;
            Uploader owner = (Uploader) this.target;
            CriticalSectionGuard lock = owner.guard;
            try {
               EventStore store = owner.eventStore;
               Objects.requireNonNull(store);
               lock.runCriticalSection(new CleanUpSection(9, store));
               // With a connected network the request goes straight to owner.upload. Otherwise it
               // is passed to lock.runCriticalSection wrapped in a RescheduleSection.
               NetworkInfo activeNetworkInfo = ((ConnectivityManager) owner.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
               if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                  owner.upload(request, attempt);
                  return;
               }
               lock.runCriticalSection(new RescheduleSection(owner, request, attempt));
            } catch (SynchronizationException e) {
               // On SynchronizationException the request is passed on with the attempt number
               // increased by one.
               owner.workScheduler.schedule(request, attempt + 1, false);
            } finally {
               // Runs on every path, including the early return above.
               runnable.run();
            }
            break;
         }
      }
   }
}
