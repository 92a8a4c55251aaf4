// Stand-in for a player view's surface sync helper under another name: holds the sync group of the last sync.
package app.platformview;

import android.window.SurfaceSyncGroup;

public class SurfaceSyncHelper {
    public SurfaceSyncGroup syncGroup;
}
