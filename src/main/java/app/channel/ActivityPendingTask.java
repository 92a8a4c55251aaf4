package app.channel;

import channel.NativePlayerRequest;

import com.example.anime_app.MainActivity;

public final class ActivityPendingTask implements j6.a_2 {
    public final MainActivity activity;
    public final NativePlayerRequest task;

    public ActivityPendingTask(MainActivity mainActivity, NativePlayerRequest soundTask) {
        this.activity = mainActivity;
        this.task = soundTask;
    }

    @Override
    public final Object b() {
        int i = MainActivity.ZERO;
        MainActivity mainActivity = this.activity;
        // The task is dropped silently if the activity is finishing or destroyed, or if no
        // pendingPlayerCallback is set.
        if (!mainActivity.isFinishing() && !mainActivity.isDestroyed() && mainActivity.pendingPlayerCallback != null) {
            mainActivity.launchNativeTvPlayer(this.task);
        }
        return Y5.h_2.a;
    }
}
