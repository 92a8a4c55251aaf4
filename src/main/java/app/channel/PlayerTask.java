package app.channel;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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
      // Kind 0 loads a playlist for the activity; any other kind handles an M2.i_2 request.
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
            G2.i_2 request = (G2.i_2) this.payload;
            int attempt = this.number;
            Runnable runnable = (Runnable) this.extra;
            M2.i_2 owner = (M2.i_2) this.target;
            O2.c_2 lock = owner.f;
            try {
               N2.d_2 store = owner.c;
               Objects.requireNonNull(store);
               ((N2.h_2) lock).f(new C0.t_2(9, store));
               // With a connected network the request goes straight to owner.a. Otherwise it is
               // passed to lock.f wrapped in M2.f.
               NetworkInfo activeNetworkInfo = ((ConnectivityManager) owner.a.getSystemService("connectivity")).getActiveNetworkInfo();
               if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                  owner.a(request, attempt);
                  return;
               }
               ((N2.h_2) lock).f(new M2.f(owner, request, attempt));
            } catch (O2.a_2 e) {
               // On O2.a_2 the request is passed on with the attempt number increased by one.
               owner.d.a(request, attempt + 1, false);
            } finally {
               // Runs on every path, including the early return above.
               runnable.run();
            }
            break;
         }
      }
   }
}
