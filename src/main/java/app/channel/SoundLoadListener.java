/*
 * Handles SoundPool load completion. A successful load (status 0) records the sound id, takes its
 * pending volume (default 0.55) and plays it once on both channels. A failed load only drops the
 * pending volume.
 */
package app.channel;

import android.media.SoundPool;

import com.example.anime_app.MainActivity;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final MainActivity activity;

    public SoundLoadListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int soundId, int status) {
        MainActivity mainActivity = this.activity;
        if (status == 0) {
            mainActivity.loadedSoundIds.add(soundId);
            Float f = (Float) mainActivity.pendingVolumes.remove(Integer.valueOf(soundId));
            float volume = f != null ? f.floatValue() : 0.55f;
            soundPool.play(soundId, volume, volume, 1, 0, 1.0f);
            return;
        }
        mainActivity.pendingVolumes.remove(Integer.valueOf(soundId));
    }
}
