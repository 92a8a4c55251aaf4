// Stand-in for a library helper under another name: makes a new platform SurfaceSyncGroup (API 34+).
package app.audio;

import android.window.SurfaceSyncGroup;

public class SyncGroupFactory {
    public static SurfaceSyncGroup create() {
        return new SurfaceSyncGroup("SurfaceSyncHelper");
    }
}
