/*
 * Deferred callback that, when invoked, launches the native TV player for the stored request. It
 * does so only while the activity is neither finishing nor destroyed and still holds a
 * pendingPlayerCallback, and it always returns Unit.
 */
package app.channel;

import channel.NativePlayerRequest;

import com.example.anime_app.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityPendingTask implements Function0 {
    public final MainActivity activity;
    public final NativePlayerRequest task;

    public ActivityPendingTask(MainActivity mainActivity, NativePlayerRequest soundTask) {
        this.activity = mainActivity;
        this.task = soundTask;
    }

    @Override
    public final Object invoke() {
        int i = MainActivity.ZERO;
        MainActivity mainActivity = this.activity;
        // All three checks must pass. A null pendingPlayerCallback skips the launch just as a
        // finishing or destroyed activity does.
        if (!mainActivity.isFinishing() && !mainActivity.isDestroyed() && mainActivity.pendingPlayerCallback != null) {
            mainActivity.launchNativeTvPlayer(this.task);
        }
        return Unit.INSTANCE;
    }
}
